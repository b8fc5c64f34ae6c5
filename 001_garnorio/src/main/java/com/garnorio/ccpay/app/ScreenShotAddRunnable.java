/*
 * Appends newly loaded screenshot items to the activity's list and refreshes the adapter.
 */
package com.garnorio.ccpay.app;

import java.util.List;

class ScreenShotAddRunnable implements Runnable {
    final ScreenShotListActivity activity;
    final List newItems;

    ScreenShotAddRunnable(ScreenShotListActivity activity, List newItems) {
        this.activity = activity;
        this.newItems = newItems;
    }

    @Override
    public void run() {
        // Items are added to the existing list rather than replacing it.
        activity.screenshots.addAll(newItems);
        activity.adapter.notifyDataSetChanged();
        // The list state after the append decides whether to hide the loading view or show the
        // empty view.
        if (!activity.screenshots.isEmpty()) {
            activity.hideLoadingView();
        } else {
            activity.showEmptyView();
        }
    }
}
