/*
 * Handles the profile request for the rebate form. On success it writes the UserInfo2 username
 * into the account field; when a phone is present it also fills the phone field and makes that row
 * visible.
 */
package com.garnorio.ccpay.page;

import android.text.TextUtils;
import android.view.View;

import com.garnorio.ccpay.bean.UserInfo2;
import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.request.ResultPair;

/**
 * Fills the rebate apply's account, and its phone when the profile has one, from the user's
 * profile.
 */
class UserInfoCallback extends ResponseCallback {
    final GameBtRebateFragment fragment;

    UserInfoCallback(GameBtRebateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        if (fragment.isFinishing()) {
            return;
        }
        UserInfo2 info = (UserInfo2) ((ResultPair) response).second;
        fragment.ccAccountEdit.setText(info.username);
        // An empty or null phone leaves the phone row as it was; onFailure is the inherited empty
        // one, so on failure the form stays unfilled.
        if (!TextUtils.isEmpty(info.phone)) {
            fragment.ccPhoneEdit.setText(info.phone);
            fragment.ccPhoneLayout.setVisibility(View.VISIBLE);
        }
    }
}
