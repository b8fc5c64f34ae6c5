/*
 * Removes a clicked image slot from the activity's image layout, then keeps one empty slot
 * available.
 */
package com.garnorio.ccpay.app;

import android.view.View;

import com.garnorio.ccpay.widget.AddImageView;

class ImageRemoveListener implements View.OnClickListener {
    final ApplyDeleteActivity activity;

    ImageRemoveListener(ApplyDeleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.imageLayout.getChildCount() > 0) {
            activity.imageLayout.removeView(v);

            // After removal, a new empty slot is added only when every remaining slot holds an
            // image. If no children remain, the loop never runs and a slot is also added.
            boolean hasFullScreen = true;
            for (int i = 0; i < activity.imageLayout.getChildCount(); i++) {
                AddImageView item = (AddImageView) activity.imageLayout.getChildAt(i);
                if (!item.hasImage()) {
                    hasFullScreen = false;
                    break;
                }
            }
            if (hasFullScreen) {
                activity.addImageItem();
            }
        } else {
            // This runs only when the layout has no children, so the clicked view is cleared in
            // place instead of removed.
            AddImageView item = (AddImageView) v;
            item.clear();
        }
    }
}
