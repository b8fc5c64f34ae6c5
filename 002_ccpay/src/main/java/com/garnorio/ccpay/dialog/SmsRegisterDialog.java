/*
 * Runs one-key registration behind a loading dialog the user cannot cancel. show() requests the
 * SMS config, SmsConfigCallback sends the SMS, and handleMessage then sends a QuickRegisterRequest
 * on each poll. Polls repeat every 2 seconds through scheduleRetry until SmsAccountCallback
 * succeeds or maxRetryCount polls are used up, and then onRegisterFailed runs. The fields are
 * package-private because those callbacks read and write them.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.os.Message;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.api.QuickRegisterInfoRequest;
import com.garnorio.ccpay.api.QuickRegisterRequest;
import com.garnorio.ccpay.util.ToastUtils;

public final class SmsRegisterDialog extends LoadingDialog {
    /**
     * Base action name; SmsConfigCallback appends a timestamp on each send.
     */
    String actionName = "SMS_SEND_ACTIOIN";
    SmsRegisterSentReceiver receiver;
    String phone;
    String smsContent;
    SmsRegisterCallback callback;
    QuickRegisterInfoRequest smsConfigTask;
    QuickRegisterRequest loginTask;
    /**
     * Overwritten by the server's loop time before polling starts.
     */
    int maxRetryCount = 30;
    /**
     * Counts polls for the dialog's lifetime and is not reset here.
     */
    private int retryCount = 0;

    public SmsRegisterDialog(Context context, String content) {
        super(context, content);
        this.setCancelable(false);
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final void setSmsContent(String smsContent) {
        this.smsContent = smsContent;
    }

    public final void setCallback(SmsRegisterCallback callback) {
        this.callback = callback;
    }

    final void unregisterReceiver() {
        if (receiver != null) {
            // Callers wrap this call in try, because Context.unregisterReceiver throws for a
            // receiver that is not registered.
            mContext.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    final void onRegisterFailed() {
        // Guarded so that a failure in cleanup or the toast still lets the user be handed to the
        // bind-phone dialog.
        try {
            unregisterReceiver();
            ToastUtils.showLongToast(mContext, "一键注册失败~");
        } catch (Exception e) {
        }

        if (callback != null) {
            SmsRegisterCallback registerCallback = callback;
            String phone = this.phone;
            SmsRegisterCallback callback = registerCallback;
            registerCallback.dialogManager.dismissCreatingAccountDialog();
            // Closes the creating-account dialog, then opens the bind-phone flow with the
            // username, password and loginCallback held by the callback, and the phone held by
            // this dialog.
            LoginManager.getInstance().showBindPhoneDialog(callback.context, "一键注册失败", callback.username, callback.password, phone, false, callback.loginCallback);
        }
    }

    @Override
    public final void show() {
        super.show();
        smsConfigTask = new QuickRegisterInfoRequest(mContext,
                new SmsConfigCallback(this));
        smsConfigTask.send();
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        try {
            unregisterReceiver();
        } catch (Exception e) {
        }
        // A null callback makes a late SmsAccountCallback success do nothing.
        callback = null;
    }

    @Override
    final protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // For example, with maxRetryCount 30, messages 1 to 30 each send a request and message 31
        // calls onRegisterFailed.
        if (retryCount < maxRetryCount) {
            retryCount++;
            loginTask = new QuickRegisterRequest(mContext, phone,
                    smsContent, "send_sms", new SmsAccountCallback(this));
            loginTask.send();
            return;
        }
        String phone = this.phone;
        onRegisterFailed();
    }

    final void scheduleRetry() {
        // Posts message 1 to the dialog's handler after 2000 ms. Each poll is queued after the SMS
        // send or by a failed poll, so one poll is in progress at a time.
        CommonUtils.postMessageDelayed(mHandler, 1, 2000L);
    }
}
