/*
 * Forwards a click to the auth screen's authContent.submitAuth, so the listener itself holds no
 * submit logic.
 */
package com.garnorio.ccpay.app.user;

import android.view.View;

class UserAuthClickListener implements View.OnClickListener {
    final UserAuthActivity mActivity;

    UserAuthClickListener(UserAuthActivity userAuthActivity) {
        this.mActivity = userAuthActivity;
    }

    @Override
    public void onClick(View view) {
        this.mActivity.authContent.submitAuth();
    }
}
