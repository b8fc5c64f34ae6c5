/*
 * Handles the response to a verification code request for SecurityCode. In both outcomes it runs
 * the base ResponseCallback handling, then shows a long toast built from the owner's string
 * resources.
 */
package com.garnorio.ccpay.view;

import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.ccpay.sdk.R;

/**
 * 监听获取验证码请求的应答数据
 *
 */
class VerificationCodeCallback extends ResponseCallback {

    final SecurityCode owner;
    final String phone;

    VerificationCodeCallback(SecurityCode owner, String phone) {
        super();
        this.owner = owner;
        this.phone = phone;
    }

    @Override
    public void onSuccess(Object obj) {
        super.onSuccess(obj);
        // Keeps the first three characters and everything from index 7 on, so 12345678901 becomes
        // 123****8901. A phone shorter than 7 characters throws StringIndexOutOfBoundsException.
        String desensitizedPhone = phone.substring(0, 3) + "****" + phone.substring(7);
        String toastText = String.format(owner.getResources().getString(R.string.lion_toast_get_verification_code_success), desensitizedPhone);
        ToastUtil.showLongToast(owner.getContext(), toastText);
    }

    @Override
    public void onFailure(int responseCode, String msg) {
        super.onFailure(responseCode, msg);
        ToastUtil.showLongToast(owner.getContext(), owner.getResources().getString(R.string.lion_toast_get_verification_code_fail));
    }
}
