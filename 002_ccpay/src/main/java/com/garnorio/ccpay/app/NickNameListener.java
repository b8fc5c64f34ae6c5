/*
 * Applies a nickname returned by the edit dialog to the user center's label and cached profile,
 * then detaches this callback from the dialog manager.
 */
package com.garnorio.ccpay.app;

import android.text.TextUtils;

import com.garnorio.ccpay.request.api.account.AccountEditCallback;

/**
 * @Description: 修改昵称 回调
 */
final class NickNameListener implements AccountEditCallback {
    private UserCenterActivity userCenterActivity;

    NickNameListener(UserCenterActivity persoalcenteractivity) {
        userCenterActivity = persoalcenteractivity;
    }

    @Override
    public final void onEditResult(String nickName) {
        // An empty result leaves both the label and the profile unchanged.
        if (!userCenterActivity.isFinishing() && !TextUtils.isEmpty(nickName)) {
            userCenterActivity.nickNameText.setText(nickName);
            if (UserCenterActivity.getUserInfo(userCenterActivity) != null)
                UserCenterActivity.getUserInfo(userCenterActivity).nickName = nickName;
        }
        // Runs for every result, so the next edit gets a fresh manager and callback from the
        // screen's click handler.
        if (userCenterActivity.accountEditor != null) {
            userCenterActivity.accountEditor.dialogCallback = null;
            userCenterActivity.accountEditor = null;
        }
    }
}
