/*
 * Callers set the phone, code prefix and listener, then call startVerification. prepareAndSend
 * builds fullCode, gives the sent broadcast a unique action and registers a SmsSentReceiver; it
 * then either sends the SMS or skips it, and in both cases reports onSmsSent and schedules a poll.
 * Each poll runs from handleMessage, and its SmsRequestCallback either finishes or schedules the
 * next one, so retryCount, fullCode, sendAction and the receiver are shared with those helper
 * classes. dismiss stops callbacks to the caller by unregistering the receiver and dropping the
 * listener.
 */
package com.garnorio.ccpay.dialog;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.garnorio.ccpay.bean.SmsInfo;
import com.garnorio.ccpay.api.QuickRegisterInfoRequest;
import com.garnorio.ccpay.api.QuickRegisterRequest;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.ToastUtil;

/**
 * Invisible dialog (empty layout, no views) that drives fast registration. It may send an SMS,
 * then polls the server through QuickRegisterRequest until registration succeeds, a terminal error
 * arrives or the retry budget runs out. Not cancelable.
 */
public class SmsCodeDialog extends BaseDialog {

    String mPhone;
    /** 完整的文字，发送时使用 */
    private String                 fullCode;
    /** 前缀 */
    private String                 codePrefix;

    /** 请求用户验证信息的类型 */
    SmsInfo mRegisterInfoBean;

    SmsCodeListener2    listener;

    /** 请求验证码倒计时最大时长 */
    private int          maxRetry   = 30;
    /** 请求验证码倒计时当前时长 */
    private int          retryCount = 0;
    /** 发送消息回调 */
    private SmsSentReceiver receiver;

    /**
     * prepareAndSend appends System.currentTimeMillis() to this so that each send uses a distinct
     * broadcast action; SmsSentReceiver matches incoming intents against whatever value it holds
     * at that moment.
     */
    String sendAction = "SMS_SEND_ACTION"; // 发信标示符

    /**
     * 创建快速注册账号
     *
     * @param context
     * @param checkRegisterInfoBean
     *            用户验证信息的类型
     */
    public SmsCodeDialog(Context context, SmsInfo checkRegisterInfoBean) {
        super(context);
        setCancelable(false);
        this.mRegisterInfoBean = checkRegisterInfoBean;
    }

    public void setPhone(String phone) {
        this.mPhone = phone;
    }

    public void setCodePrefix(String codePrefix) {
        this.codePrefix = codePrefix;
    }

    public void setListener(SmsCodeListener2 listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_dlg_empty;
    }

    @Override
    protected void initViews(View root) {
    }

    /**
     * The sent-status PendingIntent carries the current sendAction, so its result reaches the
     * receiver registered for that action. FLAG_CANCEL_CURRENT replaces any earlier pending intent
     * with the same action, and FLAG_ONE_SHOT lets it fire once. onSmsSent is reported as soon as
     * the message is queued, before the sent result arrives, and polling starts at the same time.
     */
    private void sendSms(String smsAddress, String entityMobile, String smsContent) {
        Intent intent = new Intent(sendAction);
        PendingIntent mPI = PendingIntent.getBroadcast(mContext, 0, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT);
        // 获取短信管理器
        android.telephony.SmsManager smsManager = android.telephony.SmsManager.getDefault();
        smsManager.sendTextMessage(smsAddress, null, smsContent, mPI, null);
        if (listener != null) {
            listener.onSmsSent();
        }
        // 提交延迟任务(超时未收到短信判定)
        scheduleTimeout();
    }

    /**
     * Drops any earlier receiver first, so at most one SmsSentReceiver from this dialog is
     * registered, and it listens only for the current sendAction.
     */
    private void registerReceiver() {
        // 清除监听
        unregisterReceiver();
        receiver = new SmsSentReceiver(this);
        IntentFilter intentFilter = new IntentFilter(sendAction);
        mContext.registerReceiver(receiver, intentFilter);
    }

    /**
     * Clearing the field after unregistering makes repeat calls do nothing; the receiver, dismiss
     * and failure paths rely on this, since each of them may call it.
     */
    final void unregisterReceiver() {
        if (receiver != null) {
            mContext.unregisterReceiver(receiver);
            receiver = null;
        }
    }



    /**
     * 发信失败提示
     *
     * @param error
     */
    final void onSendFailure(String phone, String error) {
        // Unregistering and the toast are wrapped so that an exception there still lets the
        // listener be told. A null or empty error falls back to the default failure text, and the
        // listener always receives mPhone.
        try {
            unregisterReceiver();
            if (TextUtils.isEmpty(error)) {
                error = getContext().getString(R.string.lion_toast_fast_registration_failure);
            }
            ToastUtil.showLongToast(mContext, error);
        } catch (Exception e) {
        }
        if (listener != null) {
            listener.onSendFailed(mPhone);
        }
    }



    /**
     * 开始执行发送
     */
    public void startVerification() {
        // Without register info a QuickRegisterInfoRequest is made first; otherwise sending starts at once.
        fetchRegisterInfo();
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        try {
            unregisterReceiver();
        } catch (Exception e) {
        }
        listener = null;
    }



    /**
     * 延迟任务回调 - 短信发送超时
     */
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // With the default maxRetry of 30, retryCount goes from 1 to 31 over 31 polls, and the
        // 32nd timeout reports failure; a server timeout taken under the normal tag replaces 30 in
        // the same count.
        if (retryCount <= maxRetry) {
            // 计数开始
            retryCount++;
            // 再次请求
            requestCode();
        } else {
            // 超时
            onSendFailure(mPhone, null);
        }
    }

    /**
     * 设置延迟任务
     */
    final void scheduleTimeout() {
        // Polls are spaced by the 2000 ms passed here. With the default limit, failure is reported
        // after 32 such waits, about 64 seconds plus request time.
        CommonUtils.postMessageDelayed(mHandler, 1, 2000L);
    }

    /**
     * 快速网络请求（通知服务器已发短信）
     */
    private void requestCode() {
        // Falls back to the type send_sms when no register info is held, and to the bare prefix
        // when fullCode was never built.
        String t = "send_sms";
        if (mRegisterInfoBean != null) {
            t = mRegisterInfoBean.type;
        }
        if (TextUtils.isEmpty(fullCode)) {
            fullCode = codePrefix;
        }
        new QuickRegisterRequest(mContext, mPhone, fullCode, t, new SmsRequestCallback(this)).start();
    }

    /**
     * 请求注册逻辑数据
     */
    private void fetchRegisterInfo() {
        if (mRegisterInfoBean == null) {
            new QuickRegisterInfoRequest(mContext, new RegisterInfoCallback(this)).start();
        } else {
            sendSmsByType();
        }
    }

    /**
     * 获取到验证信息的类型之后，执行相应的逻辑
     */
    final void sendSmsByType() {
        // Only the normal tag lets the server set the retry limit and decide through isSendSms
        // whether a real SMS goes out; any other tag, including null, keeps the current limit and
        // never sends.
        if ("normal".equals(mRegisterInfoBean.tag)) {
            // 如果后台设置发送短信验证码
            maxRetry = mRegisterInfoBean.timeout;
            prepareAndSend(mRegisterInfoBean.mobile, mRegisterInfoBean.code,
                    mRegisterInfoBean.isSendSms());
        } else {
            // 如果后台设置不发短信验证
            prepareAndSend(mRegisterInfoBean.mobile, mRegisterInfoBean.code, false);
        }
    }

    /**
     * 短信发送的准备逻辑，以及最终的短信发送逻辑，以及超时的最终判定逻辑
     *
     * @param destination
     *            目标手机号
     * @param code
     *            快速登陆验证码的前缀
     * @param normalSms
     *            是否需要发送短信
     */
    final void prepareAndSend(String destination, final String code, boolean normalSms) {
        // 计算出完整的文字，发送和网络请求的时候需要
        fullCode = codePrefix + code;
        // fullCode is both the SMS text and the code sent with each poll; for example, prefix AB
        // and code 123 give AB123. The action is made unique before the receiver is registered, so
        // the filter and the PendingIntent use the same value.
        try {
            // 为广播设置不同的名称
            long curren = System.currentTimeMillis();
            sendAction = sendAction + curren;

            // 注册短信监听（短信发送回调）
            registerReceiver();

            // Without a real SMS the caller is still told onSmsSent and polling still starts, so
            // both branches continue the same way; an exception in either is reported through
            // onSendFailure.
            if (normalSms) {
                // 需要发短信验证，发短信并等待验证
                sendSms(destination, mPhone, fullCode);
            } else {
                // 无需发短信验证，直接提示下一步
                if (listener != null) {
                    listener.onSmsSent();
                }
                scheduleTimeout();
            }
        } catch (Exception e) {
            // 发送过程出现异常
            onSendFailure(mPhone, null);
        }
    }

}
