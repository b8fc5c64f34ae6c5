/*
 * Click handler that starts picking an image for one AddImageView slot.
 */
package com.garnorio.ccpay.app;

import android.view.View;

import com.garnorio.ccpay.help.AccountNavigator;
import com.garnorio.ccpay.widget.AddImageView;

class ImagePickListener implements View.OnClickListener {
    final ApplyDeleteActivity activity;
    final AddImageView view;

    ImagePickListener(ApplyDeleteActivity activity, AddImageView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The target view is stored on the activity before the picker opens, so the picked image
        // can later be tied to this slot.
        activity.addImageView = view;
        AccountNavigator.pickImage(activity);
    }
}
