/*
 * After a password change, releases the screen's dialog manager, clears the stored username,
 * notifies the SDK singleton of the change and closes the user center.
 */
package com.garnorio.ccpay.app;

import com.garnorio.ccpay.request.api.account.AccountEditCallback;
import com.garnorio.ccpay.sdk.CCPaySdk;
import com.garnorio.ccpay.helper.UserStore;

/**
 * @Description:修改密码 回调
 */

final class PasswordChangeListener implements AccountEditCallback {
    private UserCenterActivity userCenterActivity;

    PasswordChangeListener(UserCenterActivity persoalcenteractivity) {
        userCenterActivity = persoalcenteractivity;
    }

    @Override
    public final void onEditResult(String newP) {
        if (userCenterActivity.accountEditor != null) {
            userCenterActivity.accountEditor.dialogCallback = null;
            userCenterActivity.accountEditor = null;
        }
        UserStore.getInstance();
        // Runs before the SDK is notified, so the stored name is already empty when
        // onAccountPwdChange is called.
        UserStore.updateUsername(userCenterActivity.mContext, "");
        CCPaySdk.getInstance().onAccountPwdChange();
        userCenterActivity.finish();
    }
}
