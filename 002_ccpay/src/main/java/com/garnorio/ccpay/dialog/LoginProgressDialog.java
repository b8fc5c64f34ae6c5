/*
 * Shows a non-cancelable "logging in" message. startLogin creates the login request and posts a
 * task that sends it three seconds later. The request callback and the cancel button's listener
 * reach back into the package-visible callback and loginTask fields, and dismiss clears both.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.api.LoginRequest;

/**
 * 显示登录请求进度的对话框
 * */
public final class LoginProgressDialog extends BaseDialog {
    private TextView noticeView;
    private String message;
    ForwardingLoginCallback callback;
    LoginRequest loginTask;

    public LoginProgressDialog(Context context, String message) {
        super(context);
        this.message = message;
        // Neither the back key nor an outside touch closes it; leaving goes through the cancel
        // button.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected String getLayoutName() {
        return "dlg_login_ing";
    }

    @Override
    protected void initViews(View contentView) {
        noticeView = (TextView) contentView.findViewById(getResourceId("dlg_tv_loading_notices"));
        // An empty or null message keeps the layout's default text.
        if (!TextUtils.isEmpty(message)) {
            noticeView.setText(message);
        }
        // 点击取消操作
        TextView goBackView = (TextView) contentView.findViewById(getResourceId("dlg_tv_goto_login"));
        goBackView.setOnClickListener(new LoginProgressCancelListener(this));
    }

    /**
     * 创建登录请求, 3 秒后发送
     *
     * @param callback 获取登录结果时的回调
     */
    public void startLogin(String phone, String password, ForwardingLoginCallback callback) {
        this.callback = callback;
        loginTask = new LoginRequest(mContext, phone, password, new LoginProgressCallback(this));
        // The request is only created here; it is sent by the task posted with a 3000 ms delay,
        // which reads loginTask when it runs.
        postDelayed(new LoginProgressTimeoutTask(this), 3000L);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        noticeView = null;
        callback = null;
        loginTask = null;
    }

    @Override
    public void cancel() {
        super.cancel();
    }
}
