/*
 * Handler for the confirm-delete button. It removes the first stored account whose user name
 * matches and saves the shortened list through AccountStore. It then tells the layout, rebuilds
 * the account rows and closes the delete dialog.
 */
package com.garnorio.ccpay.widget;

import android.view.View;

import com.garnorio.ccpay.bean.LoginAccount;
import com.garnorio.ccpay.util.AccountStore;

/**
 * 删除用户
 */
class MoreAccountRemoveClickListener implements View.OnClickListener {

    /**
     * 组件
     */
    final MoreAccountLayout layout;

    /**
     * 用户名
     */
    final String userName;

    MoreAccountRemoveClickListener(MoreAccountLayout layout, String userName) {
        this.layout = layout;
        this.userName = userName;
    }

    @Override
    public void onClick(View v) {
        // 从列表中删除
        if (layout.accountList != null && !layout.accountList.isEmpty()) {
            for (int i = 0; i < layout.accountList.size(); i++) {
                // Items are cast to LoginAccount, so accountList must hold only that type.
                LoginAccount loginAccount = (LoginAccount) layout.accountList.get(i);
                if (loginAccount.getUserName().equals(userName)) {
                    // The rows are rebuilt below; a list index is no row index, as rows skip empty names.
                    layout.accountList.remove(i);
                    // The list is saved right after the removal, so what is stored matches what is
                    // shown.
                    AccountStore.getInstance().saveAccounts(layout.getContext(), layout.accountList);
                    // Only the first match is removed; any later entry with the same name stays.
                    break;
                }
            }
        }
        // 切换状态
        layout.onAccountDeleted(userName);
        layout.refreshAccountViews();
        // 关闭对话框
        layout.dismissDeleteDialog();
    }
}
