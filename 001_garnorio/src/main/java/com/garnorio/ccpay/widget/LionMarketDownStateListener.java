/*
 * Download-state listener that updates the layout's download button text and clickability for the
 * stopping and paused states, skipping all updates once the layout is destroyed.
 */
package com.garnorio.ccpay.widget;

import com.garnorio.ccpay.download.DownloadStateListener;
import com.garnorio.ccpay.sdk.R;

/**
 * 下载状态监听
 */
class LionMarketDownStateListener implements DownloadStateListener {

    /**
     * 布局
     */
    final LionMarketDownLayout layout;

    LionMarketDownStateListener(LionMarketDownLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onStopping() {
        if (!layout.destroyed) {
            // Clicks are blocked while stopping, so the user cannot start another action
            // mid-transition.
            layout.downloadButton.setClickable(false);
            layout.downloadButton.setText(R.string.lion_text_stop_ing);
        }
    }

    @Override
    public void onPaused() {
        if (!layout.destroyed) {
            // Once paused, the button is clickable again and offers to continue.
            layout.downloadButton.setClickable(true);
            layout.downloadButton.setText(R.string.lion_text_continue);
        }
    }
}
