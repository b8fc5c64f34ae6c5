/*
 * Closes the user center screen once an account switch started from it logs in successfully;
 * failed or cancelled logins leave the screen open.
 */
package com.garnorio.ccpay.app;

import com.garnorio.ccpay.sdk.OnChangeAccountListener;

/**
 * @Description: 切换帐号 回调
 */

final class AccountChangeListener implements OnChangeAccountListener {
    /**
     * The screen that is finished after a successful switch.
     */
    private UserCenterActivity userCenterActivity;

    AccountChangeListener(UserCenterActivity userCenterActivity) {
        this.userCenterActivity = userCenterActivity;
    }

    @Override
    public final void onLoginSuccess(String userName, String pwd, String token) {
        userCenterActivity.finish();
    }

    @Override
    public final void onLoginFail() {

    }

    @Override
    public final void onLoginCancel() {

    }
}
