/*
 * On success, passes the user, account and password held in the result's second element to the
 * dialog's listener; on failure, picks its branch by the prefix of the tip.
 */
package com.garnorio.ccpay.dialog;

import com.garnorio.ccpay.bean.AccountUser;
import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccsdk.SdkUser;

/**
 * Handles QuickRegisterRequest results for SmsCodeDialog. A failure either ends the flow or
 * schedules another poll.
 */
class SmsRequestCallback extends ResponseCallback {
	
	final SmsCodeDialog dialog;
	SmsRequestCallback(SmsCodeDialog dialog){
		this.dialog = dialog;
	}

    @Override
    public void onSuccess(Object returnObj) {
        super.onSuccess(returnObj);

        // 注册成功回调
        if (dialog.listener != null) {
            // returnData.second must be one object that is both an SdkUser and an AccountUser, or
            // a cast throws ClassCastException; nothing is read when no listener is set.
            ResultPair returnData = (ResultPair) returnObj;
            dialog.listener.onRegistered((SdkUser) returnData.second,
                    ((AccountUser) returnData.second).account,
                    ((AccountUser) returnData.second).pwd);
        }
    }

    @Override
    public void onFailure(int state, String tip) {
        super.onFailure(state, tip);
        // A tip such as "10105==Phone busy" ends polling and reports the text after the marker,
        // here "Phone busy". Any other tip schedules the next poll, which counts toward the retry
        // limit.
        if (tip.startsWith("10105==")) {
            String errorMsg = tip.substring("10105==".length());
            dialog.onSendFailure(dialog.mPhone, errorMsg);
        } else {
            // 再次提交延迟任务
            dialog.scheduleTimeout();
        }
    }
}
