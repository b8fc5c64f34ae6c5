/*
 * Click handler that passes a click on the search widget to CustomSearchLayout.dispatchClick.
 */
package com.garnorio.ccpay.widget;

import android.view.View;

/**
 * 搜索组件点击事件
 */
class SearchClearClickListener implements View.OnClickListener {

    /**
     * 搜索组件
     */
    final CustomSearchLayout searchLayout;

    SearchClearClickListener(CustomSearchLayout searchLayout) {
        this.searchLayout = searchLayout;
    }

    @Override
    public void onClick(View view) {
        searchLayout.dispatchClick();
    }
}
