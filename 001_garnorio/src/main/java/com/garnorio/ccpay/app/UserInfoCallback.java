/*
 * Loads user info for the user center. It shows a loading view on start, then stores and displays
 * the data on success. On finish it hides loading and closes the activity if the load failed.
 */
package com.garnorio.ccpay.app;

import com.garnorio.ccpay.bean.UserInfo2;
import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.util.ToastUtil;

class UserInfoCallback extends ResponseCallback {
    final UserCenterActivity activity;

    UserInfoCallback(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        super.onSuccess(response);
        // touchEnabled records the outcome and is read in onFinish; true keeps the screen open.
        activity.touchEnabled = true;
        ResultPair<Integer, UserInfo2> result = (ResultPair<Integer, UserInfo2>) response;
        activity.userInfo = result.second;
        activity.showUserInfo(result.second);
    }

    @Override
    public void onFailure(int error, String msg) {
        super.onFailure(error, msg);
        // Set to false so that onFinish closes the activity after the error toast.
        activity.touchEnabled = false;
        ToastUtil.showShortToast(activity.mContext, msg);
    }

    @Override
    public void onStart() {
        // The loading view is shown before the parent start handler runs.
        activity.showLoadingView();
        super.onStart();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.hideLoadingView();
        if (!activity.touchEnabled) {
            activity.finish();
        }
    }

}
