/*
 * Receives global layout callbacks and takes no action on any layout change.
 */
package com.garnorio.ccpay.community.post;

import android.view.ViewTreeObserver;

final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    @Override
    public void onGlobalLayout() {
        // 布局变化时无需处理
    }
}
