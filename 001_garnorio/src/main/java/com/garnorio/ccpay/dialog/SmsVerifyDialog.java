/*
 * Runs SMS-based quick registration while a loading dialog is shown. show fetches the registration
 * info, or uses the info given to the constructor, and a "normal" tag starts verification.
 * Verification builds the SMS text, registers a send-result receiver, and either sends the SMS or
 * starts polling straight away. Each delayed handler message makes one verify request, until a
 * user is returned, a final error arrives or the retry limit is hit. dismiss unregisters the
 * receiver and drops the listener, so later results go nowhere.
 */
package com.garnorio.ccpay.dialog;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.telephony.SmsManager;
import android.text.TextUtils;

import com.garnorio.ccpay.api.QuickRegisterInfoRequest;
import com.garnorio.ccpay.api.QuickRegisterRequest;
import com.garnorio.ccpay.bean.AccountUser;
import com.garnorio.ccpay.bean.SmsInfo;
import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.util.TokenUtil;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccsdk.SdkUser;

/**
 * 短信验证
 */
public class SmsVerifyDialog extends LoadingDialog {

    /**
     * Each start of verification appends the current time, so each run listens for its own action;
     * a second run appends to the already extended value.
     */
    private String smsAction = "SMS_SEND_ACTION";
    private SmsResultReceiver smsReceiver;

    private String phone;
    private String smsContent;
    private String smsContentPrefix;
    private SmsInfo mRegisterInfoBean;

    // 重试次数
    private int retryCount = 0;
    // 最大次数
    private int maxRetryCount = 30;

    private ResultListener resultListener;

    /**
     * The phone here goes only to LoadingDialog; the phone field used by requests and failure
     * reports comes from setPhone.
     */
    public SmsVerifyDialog(Context context, String phone, SmsInfo info) {
        super(context, phone);
        setCancelable(false);
        this.mRegisterInfoBean = info;
    }

    public void setPhone(String phone) {
        this.phone = phone;

    }

    /**
     * 设置短信内容
     */
    public void setSmsContent(String content) {
        // Stored as the prefix; startSmsVerification appends the code from the registration info
        // to form the SMS text.
        this.smsContentPrefix = content;
    }

    public void setResultListener(ResultListener l) {
        resultListener = l;
    }


    private class SmsResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(smsAction)) {
                try {
                    switch (getResultCode()) {
                        case Activity.RESULT_OK:
                            // A sent message only stops listening; success still depends on the
                            // polling in handleMessage.
                            unregisterReceiver();
                            break;
                        default:
                            onRegisterFailed(phone, null);
                            break;
                    }
                } catch (Exception e) {
                    e.getStackTrace();
                    onRegisterFailed(phone, null);
                }
            }
        }
    }

    /**
     * The retry timer starts right after the send call, not after the send result arrives.
     */
    private void sendSms(String receiver, String sendSms, String content) {
        Intent sentIntent = new Intent(smsAction);
        PendingIntent sentPi = PendingIntent.getBroadcast(mContext, 0, sentIntent, 0);
        SmsManager sm = SmsManager.getDefault();
        sm.sendTextMessage(receiver, null, content, sentPi, null);
        scheduleRetry();
    }

    private void registerReceiver() {
        // Drops any earlier receiver first, so at most one is registered at a time.
        unregisterReceiver();
        smsReceiver = new SmsResultReceiver();
        IntentFilter intentFilter = new IntentFilter(smsAction);
        mContext.registerReceiver(smsReceiver, intentFilter);
    }

    private void unregisterReceiver() {
        if (smsReceiver != null) {
            mContext.unregisterReceiver(smsReceiver);
            smsReceiver = null;
        }
    }

    private void onRegisterFailed(String phone, String msg) {
        try {
            unregisterReceiver();
            // A null or empty server message falls back to the generic failure string.
            if (TextUtils.isEmpty(msg)) {
                msg = getContext().getString(R.string.lion_toast_fast_registration_failure);
            }
            ToastUtil.showLongToast(mContext, msg);
        } catch (Exception e) {
        }
        // The listener is told even if showing the toast threw.
        if (resultListener != null) {
            resultListener.onFailure2(this.phone);
        }
    }

    @Override
    public void show() {
        super.show();
        // The flow starts only after showing, because startSmsVerification returns early while the
        // dialog is not showing.
        fetchRegisterInfo();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        try {
            // Unregistering can throw, so it is guarded; clearing the listener stops any later
            // results from being delivered.
            unregisterReceiver();
        } catch (Exception e) {
        }
        resultListener = null;
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // With the default limit of 30 and the 2-second delay, 30 verify requests are made before
        // the next message fails the run, which takes about a minute plus the request time.
        if (retryCount < maxRetryCount) {
            retryCount++;
            sendVerifyCode();
        } else {
            onRegisterFailed(phone, null);
        }
    }

    private void scheduleRetry() {
        // handleMessage acts on every message it receives, whatever its what value.
        CommonUtils.postMessageDelayed(mHandler, 1, 2 * 1000L);
    }

    /**
     * 验证码请求
     */
    private void sendVerifyCode() {
        String action = "send_sms";
        if (mRegisterInfoBean != null) {
            action = mRegisterInfoBean.type;
        }
        // Falls back to the bare prefix when startSmsVerification has not yet built the full text.
        if (TextUtils.isEmpty(smsContent)) {
            smsContent = smsContentPrefix;
        }
        new QuickRegisterRequest(mContext, phone, smsContent, action, new ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                if (resultListener != null) {
                    ResultPair pair = (ResultPair) result;
                    // The pair's second item is cast to both SdkUser and AccountUser, so the
                    // returned object must be of both types.
                    resultListener.onSuccess2((SdkUser) pair.second, ((AccountUser) pair.second).account, ((AccountUser) pair.second).pwd);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                // A message starting with 10105== is final, and the text after that prefix is
                // shown; any other failure polls again.
                if (msg.startsWith("10105==")) {
                    msg = msg.substring("10105==".length());
                    onRegisterFailed(phone, msg);
                } else {
                    scheduleRetry();
                }
            }
        }).request();
    }

    /**
     * Uses the info given to the constructor when present. Otherwise it fetches it, and if that
     * fails it goes on with a fixed number and the code from TokenUtil, with sending enabled.
     */
    private void fetchRegisterInfo() {
        if (mRegisterInfoBean == null) {
            new QuickRegisterInfoRequest(mContext, new ResponseCallback() {
                @Override
                public void onSuccess(Object obj) {
                    super.onSuccess(obj);
                    SmsInfo bean = (SmsInfo) ((ResultPair) obj).second;
                    mRegisterInfoBean = bean;
                    onRegisterInfoLoaded();
                }

                @Override
                public void onFailure(int code, String msg) {
                    super.onFailure(code, msg);
                    startSmsVerification("10690133312310", TokenUtil.getLoginMessage(), true);
                }
            }).request();
        } else {
            onRegisterInfoLoaded();
        }
    }

    // 请求完后，有返回后的处理
    private void onRegisterInfoLoaded() {
        // The timeout field becomes the retry limit, so a timeout of 15 polls for about 30
        // seconds.
        if ("normal".equals(mRegisterInfoBean.tag)) {
            maxRetryCount = mRegisterInfoBean.timeout;
            startSmsVerification(mRegisterInfoBean.mobile, mRegisterInfoBean.code, mRegisterInfoBean.isSendSms());
        } else {
            onRegisterFailed(phone, null);
        }
    }

    // 开始短信验证
    private void startSmsVerification(String receiver, String action, boolean sendSms) {
        // If the dialog was dismissed while the info request ran, nothing is registered or sent.
        if (!isShowing()) {
            return;
        }
        // With prefix REG and code 1234, the SMS text is REG1234.
        smsContent = smsContentPrefix + action;
        try {
            long now = System.currentTimeMillis();
            smsAction = smsAction + now;
            // 开始注册广播
            registerReceiver();
            if (sendSms) {
                sendSms(receiver, phone, smsContent);
            } else {
                scheduleRetry();
            }
        } catch (Exception e) {
            // Any exception while registering or sending, such as a missing SMS permission, ends
            // the run as a failure.
            onRegisterFailed(phone, null);
        }
    }


    /**
     * Callbacks for the result of verification; onFailure2 receives the phone set through
     * setPhone.
     */
    public interface ResultListener {
        void onSuccess2(SdkUser user, String account, String password);

        void onFailure2(String phone);
    }

}
