/*
 * Handles the SMS configuration request sent when SmsRegisterDialog is shown. With status "normal"
 * it reads the loop count and the send number, sends smsContent by SMS and starts polling. Any
 * other status ends registration. If the request itself fails, the same send sequence runs with a
 * fixed number. Each send replaces the dialog's sent-report receiver with one bound to a new
 * action name.
 */
package com.garnorio.ccpay.dialog;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.request.ResponseCallback;

final class SmsConfigCallback extends ResponseCallback {
    private SmsRegisterDialog owner;

    SmsConfigCallback(SmsRegisterDialog dialog) {
        super();
        this.owner = dialog;
    }

    @Override
    public final void onSuccess(Object obj) {
        super.onSuccess(obj);
        if (!CommonUtils.isActivityFinishing(this.owner.mContext)) {
            // Any other status, including null, falls through to onRegisterFailed below.
            if ("normal".equals(this.owner.smsConfigTask.getStatus())) {
                SmsRegisterDialog dialog = this.owner;
                String sendNum = this.owner.smsConfigTask.getSendNum();
                try {
                    // The loop time becomes the poll limit checked in handleMessage, replacing the
                    // default of 30.
                    dialog.maxRetryCount = dialog.smsConfigTask.getLoopTime();
                    long time = System.currentTimeMillis();
                    String action = dialog.actionName;
                    // Appends the current time so each send has its own action; for example, time
                    // 12345 turns "SMS_SEND_ACTIOIN" into "SMS_SEND_ACTIOIN12345". Later sends
                    // append to the previous name.
                    dialog.actionName = new StringBuilder(String.valueOf(action)).append(time).toString();
                    // The old receiver is removed first so that only one is registered under the
                    // dialog.
                    dialog.unregisterReceiver();
                    dialog.receiver = new SmsRegisterSentReceiver(dialog);
                    IntentFilter intentFilter = new IntentFilter(dialog.actionName);
                    dialog.mContext.registerReceiver(dialog.receiver, intentFilter);
                    Intent intent = new Intent(dialog.actionName);
                    // The system broadcasts this intent when it reports the SMS as sent, which
                    // reaches SmsRegisterSentReceiver through the matching filter.
                    PendingIntent sentIntent = PendingIntent
                            .getBroadcast(dialog.mContext,
                                    0, intent, 0);
                    // No delivery intent is passed, so only the sent report is observed.
                    SmsManager.getDefault().sendTextMessage(sendNum,
                            null, dialog.smsContent, sentIntent, null);
                    // The first poll is sent 2 seconds after sending, while the SMS is still in
                    // transit.
                    dialog.scheduleRetry();
                    return;
                } catch (Exception e) {
                    String str = dialog.phone;
                    dialog.onRegisterFailed();
                    return;
                }
            }
            SmsRegisterDialog dialog = this.owner;
            String phone = this.owner.phone;
            dialog.onRegisterFailed();
        }
    }

    @Override
    public final void onFailure(int code, String message) {
        super.onFailure(code, message);
        if (!CommonUtils.isActivityFinishing(this.owner.mContext)) {
            SmsRegisterDialog dialog = this.owner;
            // Fall back to the default receiving number
            String sendNum = "106900000000";
            // Same sequence as the success path, differing only in the destination number.
            try {
                dialog.maxRetryCount = dialog.smsConfigTask.getLoopTime();
                long time = System.currentTimeMillis();
                String action = dialog.actionName;
                dialog.actionName = new StringBuilder(String.valueOf(action)).append(time).toString();
                dialog.unregisterReceiver();
                dialog.receiver = new SmsRegisterSentReceiver(dialog);
                IntentFilter intentFilter = new IntentFilter(dialog.actionName);
                dialog.mContext.registerReceiver(dialog.receiver, intentFilter);
                Intent intent = new Intent(dialog.actionName);
                PendingIntent sentIntent = PendingIntent
                        .getBroadcast(dialog.mContext,
                                0, intent, 0);
                SmsManager.getDefault().sendTextMessage(sendNum,
                        null, dialog.smsContent, sentIntent, null);
                dialog.scheduleRetry();
                return;
            } catch (Exception e) {
                String str = dialog.phone;
                dialog.onRegisterFailed();
                return;
            }
        }
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        // Cleared when the request finishes, on success or failure.
        this.owner.smsConfigTask = null;
    }
}
