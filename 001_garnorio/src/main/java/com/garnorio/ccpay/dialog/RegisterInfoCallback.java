/*
 * Continues SmsCodeDialog's quick registration once register info arrives, writing straight into
 * the dialog's fields.
 */
package com.garnorio.ccpay.dialog;

import com.garnorio.ccpay.bean.SmsInfo;
import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.request.ResultPair;

/**
 * Handles the QuickRegisterInfoRequest made by SmsCodeDialog when it has no register info yet: on success
 * the SmsInfo is kept and the SMS step starts; on failure the registration ends.
 */
class RegisterInfoCallback extends ResponseCallback {

    final SmsCodeDialog dialog;

    RegisterInfoCallback(SmsCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object obj) {
        super.onSuccess(obj);
        ResultPair data = (ResultPair) obj;
        // Stored before sendSmsByType so that call finds the SmsInfo already set.
        dialog.mRegisterInfoBean = (SmsInfo) data.second;
        dialog.sendSmsByType();
    }

    @Override
    public void onFailure(int code, String msg) {
        // The dialog's phone and the server message go to its failure path.
        super.onFailure(code, msg);
        // 获取注册配置失败，结束本次快速注册
        dialog.onSendFailure(dialog.mPhone, msg);
    }
}
