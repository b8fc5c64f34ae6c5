/*
 * Starts the phone binding request once identity details are submitted. It first shows the
 * committing text through the row's onError. It then runs a PhoneBindTask whose PhoneBindCallback
 * reports back through this listener's phone row.
 */
package com.garnorio.ccpay.view.item;

import com.garnorio.ccpay.callback.PhoneSubmitCallback;
import com.garnorio.ccpay.request.api.PhoneBindTask;
import com.garnorio.ccpay.sdk.R;

/**
 * 提交绑定手机号
 */
class PhoneSubmitListener implements PhoneSubmitCallback {

    final UserUpdatePhoneView phoneView;

    PhoneSubmitListener(UserUpdatePhoneView phoneView) {
        this.phoneView = phoneView;
    }

    @Override
    public void onPhoneSubmitted(String realName, int certiType, String certiNo) {

        phoneView.onError(phoneView.getResources().getString(R.string.lion_dlg_commit_ing));
        // 绑定手机号
        PhoneBindTask task = new PhoneBindTask(phoneView.getContext(), certiType, certiNo, new PhoneBindCallback(this));
        task.start();
    }
}
