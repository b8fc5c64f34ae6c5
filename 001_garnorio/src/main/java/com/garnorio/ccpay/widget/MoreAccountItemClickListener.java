/*
 * Click handler for a row's delete entry that asks the layout to show the delete confirmation
 * dialog for that row's user name.
 */
package com.garnorio.ccpay.widget;

import android.view.View;

/**
 * 点击一项的删除入口
 */
class MoreAccountItemClickListener implements View.OnClickListener {

    /**
     * 组件
     */
    final MoreAccountLayout layout;
    /**
     * 用户名
     */
    final String userName;

    MoreAccountItemClickListener(MoreAccountLayout layout, String userName) {
        this.layout = layout;
        this.userName = userName;
    }

    @Override
    public void onClick(View v) {
        // 弹出删除对话框
        layout.showDeleteDialog(userName);
    }
}
