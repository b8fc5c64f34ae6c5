/*
 * Deletes one screenshot after confirmation. It closes the dialog, deletes the file at item.name,
 * removes the item from the list and refreshes the adapter.
 */
package com.garnorio.ccpay.app;

import android.view.View;

import com.garnorio.ccpay.bean.ImageItemHolder;

import java.io.File;

class ScreenShotDeleteListener implements View.OnClickListener {
    final ScreenShotListActivity activity;
    final ImageItemHolder item;

    ScreenShotDeleteListener(ScreenShotListActivity activity, ImageItemHolder item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialog();
        File file = new File(item.name);
        file.delete();
        // The item is removed from the list whatever delete() returned.
        activity.screenshots.remove(item);
        activity.adapter.notifyDataSetChanged();
        // The empty view appears once the last screenshot is gone.
        if (activity.screenshots.isEmpty()) {
            activity.showEmptyView();
        }
    }
}
