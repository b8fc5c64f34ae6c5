/*
 * Reacts to the choice made in the name dialog of the phone change flow, which is closed first in
 * both cases. A verify request opens the account dialog for the current SDK user name, with two
 * empty strings, false and no callback. A passed check opens the user info dialog with the stored
 * error details and phone.
 */
package com.garnorio.ccpay.view.item;

import com.garnorio.ccpay.bean.UserRechargeInfo;
import com.garnorio.ccpay.callback.VerifyCallback;
import com.garnorio.ccpay.dialog.LoginManager;
import com.garnorio.ccpay.sdk.SDK;

/**
 * 验证回调
 */
class PhoneVerifyListener implements VerifyCallback {

    final UserUpdatePhoneView phoneView;
    final UserRechargeInfo error;
    final String phone;

    PhoneVerifyListener(UserUpdatePhoneView phoneView, UserRechargeInfo error, String phone) {
        this.phoneView = phoneView;
        this.error = error;
        this.phone = phone;
    }

    @Override
    public void onVerifyRequested() {
        phoneView.dismissNameDialog();

        LoginManager.getInstance().showAccountDialogWithFlag(phoneView.getContext(), SDK.getInstance().getUserName(), "", "", false, null);
    }

    @Override
    public void onVerifyPassed() {
        phoneView.dismissNameDialog();

        phoneView.showUserInfoDialog(error, phone);
    }
}
