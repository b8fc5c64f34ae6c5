/*
 * Click handler for one account row that passes that row's user name and token to the layout's
 * select listener, if one is set.
 */
package com.garnorio.ccpay.widget;

import android.view.View;

/**
 * 点击一项
 */
class MoreAccountActionClickListener implements View.OnClickListener {

    /**
     * 组件
     */
    final MoreAccountLayout layout;

    /**
     * 用户名
     */
    final String userName;

    /**
     * The token is captured when the row's listener is built and sent unchanged with the user
     * name.
     */
    final String token;

    MoreAccountActionClickListener(MoreAccountLayout layout, String userName, String token) {
        this.layout = layout;
        this.userName = userName;
        this.token = token;
    }

    @Override
    public void onClick(View v) {
        if (layout.selectListener != null) {
            layout.selectListener.onAccountAction(userName, token);
        }
    }
}
