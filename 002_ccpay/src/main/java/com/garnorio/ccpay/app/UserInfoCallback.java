/*
 * Fills the user center from the profile request and decides whether the screen stays open.
 * Success sets userInfoLoaded and, while the screen is alive, copies the profile into the activity
 * and its labels. Failure clears the flag and toasts the server message. onFinish then dismisses
 * loading, drops the task, and closes the screen with an error toast if no profile was loaded.
 */
package com.garnorio.ccpay.app;

import android.text.TextUtils;

import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.util.ToastUtils;

final class UserInfoCallback extends ApiCallback {

    private UserCenterActivity userCenterActivity;

    UserInfoCallback(UserCenterActivity usercenteractivity) {
        super();
        userCenterActivity = usercenteractivity;
    }

    @Override
    public final void onSuccess(Object obj) {
        super.onSuccess(obj);
        // Set before the finishing check, so onFinish sees success even when the views were not
        // updated.
        userCenterActivity.userInfoLoaded = true;
        if (!userCenterActivity.isFinishing()) {
            userCenterActivity.userInfo = userCenterActivity.userInfoTask
                    .getProfile();
            // A null profile leaves every label untouched, yet the request still counts as loaded.
            if (UserCenterActivity.getUserInfo(userCenterActivity) != null) {
                if (!TextUtils.isEmpty(UserCenterActivity.getUserInfo(userCenterActivity).nickName)) {
                    userCenterActivity.nickNameText.setText(UserCenterActivity.getUserInfo(userCenterActivity).nickName);
                }
                // String.valueOf yields non-empty text for any value, so the balance label is set
                // whenever a profile exists, with the unit suffix appended.
                if (!TextUtils.isEmpty(String
                        .valueOf(UserCenterActivity.getUserInfo(userCenterActivity).ccplayMoney))) {
                    UserCenterActivity.getWalletMoneyText(userCenterActivity).setText(
                            String.valueOf(UserCenterActivity.getUserInfo(userCenterActivity).ccplayMoney) + "虫币");
                }
                if (!TextUtils.isEmpty(UserCenterActivity.getUserInfo(userCenterActivity).username)) {
                    userCenterActivity.ccNameText.setText(UserCenterActivity
                            .getUserInfo(userCenterActivity).username);
                }
                // The coupon count is written unconditionally with its count suffix, so 3 becomes
                // 3 followed by the unit.
                userCenterActivity.voucherHowText.setText(String.valueOf(UserCenterActivity
                        .getUserInfo(userCenterActivity).couponCount) + "张");

                // Without a phone the label gets the unbound placeholder, which the click
                // handler's pattern rejects, so a tap opens the bind dialog.
                if (!TextUtils.isEmpty(UserCenterActivity.getUserInfo(userCenterActivity).phone)) {
                    UserCenterActivity.getPhoneText(userCenterActivity).setText(
                            UserCenterActivity.getUserInfo(userCenterActivity).phone);
                } else {
                    UserCenterActivity.getPhoneText(userCenterActivity).setText(
                            "未绑定");
                }

            }
        }
    }

    @Override
    public final void onFail(int i, String s) {
        super.onFail(i, s);
        userCenterActivity.userInfoLoaded = false;
        if (!userCenterActivity.isFinishing()) {
            ToastUtils.showShortToast(userCenterActivity.mContext, s);
        }
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        userCenterActivity.dismissLoading();
        userCenterActivity.userInfoTask = null;
        // Only a live screen is closed; this failure toast uses the activity itself as its
        // context.
        if (!userCenterActivity.isFinishing()) {
            if (!userCenterActivity.userInfoLoaded) {
                ToastUtils.showShortToast(userCenterActivity, "获取个人信息失败");
                userCenterActivity.finish();
            }
        }
    }
}
