/*
 * Click handler that calls the owning FooterView's action listener, if one is set when the click
 * happens, and otherwise ignores the click.
 */
package com.garnorio.ccpay.widget;

import android.view.View;

/**
 * 点击触发事件
 */
class FooterViewClickListener implements View.OnClickListener {

    /**
     * 页脚组件
     */
    final FooterView footer;

    FooterViewClickListener(FooterView footer) {
        this.footer = footer;
    }

    @Override
    public void onClick(View v) {
        if (footer.action != null) {
            footer.action.onFooterAction();
        }
    }
}
