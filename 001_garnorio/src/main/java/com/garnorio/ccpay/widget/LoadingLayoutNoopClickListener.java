/*
 * Click listener that holds a LoadingLayout and does nothing in onClick, so clicks on its view are
 * absorbed.
 */
package com.garnorio.ccpay.widget;

import android.view.View;

class LoadingLayoutNoopClickListener implements View.OnClickListener {

    /**
     * 容器
     */
    final LoadingLayout layout;

    LoadingLayoutNoopClickListener(LoadingLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {

    }
}
