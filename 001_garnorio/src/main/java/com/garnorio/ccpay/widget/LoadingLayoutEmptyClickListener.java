/*
 * Click listener that holds a LoadingLayout but has an empty onClick, so clicks on its view have
 * no effect.
 */
package com.garnorio.ccpay.widget;

import android.view.View;

class LoadingLayoutEmptyClickListener implements View.OnClickListener {

    /**
     * 容器
     */
    final LoadingLayout layout;

    LoadingLayoutEmptyClickListener(LoadingLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
    }
}
