/*
 * Lists up to three saved accounts as inflated rows. Each row shows the user name and a
 * latest-login line built from the stored token. At inflation, the account list, the saved user
 * name and the saved login line are read once from AccountStore, and refreshAccountViews builds
 * the rows from accountList. A row click goes to MoreAccountActionClickListener with the name and
 * stored password, and the row's delete icon goes to MoreAccountItemClickListener.
 * onAccountDeleted reports an empty account to selectListener when the selection is gone.
 */
package com.garnorio.ccpay.widget;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnorio.ccpay.bean.LoginAccount;
import com.garnorio.ccpay.dialog.NoticeDialog;
import com.garnorio.ccpay.observer.ActivityDestroyListener;
import com.garnorio.ccpay.observer.ContextListeners;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.AccountStore;
import com.garnorio.ccpay.j.prefs.TransferPreferences;

import java.util.List;

/**
 * 更多账号时显示账号列表的布局
 *
 */
public class MoreAccountLayout extends LinearLayout implements ActivityDestroyListener {

    NoticeDialog deleteDialog;

    /**
     * Raw list of LoginAccount items, cast element by element in refreshAccountViews.
     */
    List accountList;
    private String mUserName;
    /**
     * Saved login line read at inflation. onAccountDeleted sets it to empty when that account is
     * deleted while a current account is set.
     */
    String loginAccount;
    String currentAccount;

    AccountActionListener selectListener;

    public MoreAccountLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        ContextListeners.getInstance().addListener(context, this);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        mUserName = AccountStore.getSavedUsername(getContext());
        loginAccount = AccountStore.getInstance().readCcplayLine();
        accountList = AccountStore.getInstance().loadAccounts(getContext());
        refreshAccountViews();
    }

    final void refreshAccountViews()
    {
        // All children are removed first, so the child count below counts only the rows added in
        // this pass.
        removeAllViews();
        if (accountList != null)
        {
            for (int i = 0; i < accountList.size(); i++)
            {
                LoginAccount loginAccount = (LoginAccount) accountList.get(i);
                String username = loginAccount.getUserName();
                String password = TransferPreferences.getInstance().getAccountPassword(username);

                // Entries with an empty name are skipped and don't count toward the limit.
                // Example: five named accounts show the first three.
                if (!TextUtils.isEmpty(username))
                {
                    if (this.getChildCount() == 3)
                    {
                        // 最多只显示3个
                        break;
                    }
                    String token = loginAccount.getToken();
                    // 添加到界面上
                    addAccountView(username, password, token,
                            new MoreAccountItemClickListener(MoreAccountLayout.this, username));
                }
            }
        }
    }

    private void addAccountView(String username, String pass, String token, OnClickListener listener)
    {
        View root = CommonUtils.inflateView(getContext(), R.layout.lion_layout_user_account);

        TextView userNameTv = (TextView) root.findViewById(R.id.lion_layout_user_account_value);
        TextView tokenTv = (TextView) root.findViewById(R.id.lion_layout_user_account_game);

        userNameTv.setText(username);

        // The token is inserted into the latest-login format string resource.
        String tokenGame = String.format(getContext().getString(R.string.lion_text_latest_login), token);
        tokenTv.setText(tokenGame);

        root.setOnClickListener(new MoreAccountActionClickListener(MoreAccountLayout.this, username, pass));
        ImageView removeBtn = (ImageView) root.findViewById(R.id.lion_layout_user_account_del);
        removeBtn.setOnClickListener(listener);

        // 添加到界面上
        this.addView(root);
    }

    final void showDeleteDialog(String username)
    {
        // Any open dialog is dismissed first, so at most one delete dialog is held. Confirming
        // runs MoreAccountRemoveClickListener for this user name.
        dismissDeleteDialog();

        deleteDialog = new NoticeDialog(getContext());
        deleteDialog.setContent(getResources().getString(R.string.lion_dlg_del_account, username));
        deleteDialog.setSureListener(new MoreAccountRemoveClickListener(MoreAccountLayout.this, username));
        deleteDialog.show();
    }

    final void onAccountDeleted(String username)
    {
        // 被删除的是已保存的登录账号时将其清空
        if (username.equals(loginAccount) && !TextUtils.isEmpty(currentAccount))
        {
            loginAccount = "";
            AccountStore.getInstance().removeAccountInBackground("");
        }

        // The listener gets empty name and password when no current account is set, or when the
        // current one itself was deleted, such as deleting "b" while currentAccount is "b".
        if (TextUtils.isEmpty(currentAccount) || username.equals(currentAccount))
        {
            if (selectListener != null)
            {
                selectListener.onAccountAction("", "");
            }
        }
    }

    final void dismissDeleteDialog()
    {
        if (deleteDialog != null)
        {
            deleteDialog.dismiss();
            deleteDialog = null;
        }
    }

    public boolean hasAccount()
    {
        // True if any inflation-time source had an account. A non-empty accountList counts even
        // when every entry lacks a name.
        return !TextUtils.isEmpty(mUserName)
                || !TextUtils.isEmpty(loginAccount)
                || accountList != null && !accountList.isEmpty();
    }

    public void setCurrentAccount(String currentAccount)
    {
        this.currentAccount = currentAccount;
    }

    public void setOnItemSelectAction(AccountActionListener action)
    {
        this.selectListener = action;
    }

    @Override
    public void onActivityDestroy()
    {
        // 释放监听器
        selectListener = null;

        // An open delete dialog is dismissed along with releasing the listener.
        dismissDeleteDialog();
    }
}
