/*
 * Response callback for the real-name submit. On success it sets the user's auth flag from the age
 * worked out from the ID card, stops the game countdown for adults and broadcasts the change. It
 * then shows the server's message and finishes the auth activity with RESULT_OK. A failure only
 * shows a toast, and onFinish closes the loading dialog that submitUserInfo opened.
 */
package com.garnorio.ccpay.widget;

import android.app.Activity;

import com.garnorio.ccpay.app.base.BaseDlgLoadingFragmentActivity;
import com.garnorio.ccpay.app.user.UserAuthActivity;
import com.garnorio.ccpay.observer.AuthRefreshManager;
import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.sdk.SDK;
import com.garnorio.ccpay.util.IdCardAgeUtil;
import com.garnorio.ccpay.util.ToastUtil;

/**
 * 用户提交信息请求回调处理
 */
class UserAuthSubmitCallback extends ResponseCallback {

    final UserAuthContentLayout layout;
    final String idCard;

    UserAuthSubmitCallback(UserAuthContentLayout layout, String idCard) {
        this.layout = layout;
        this.idCard = idCard;
    }

    @Override
    public void onSuccess(Object data) {
        super.onSuccess(data);
        // The age comes from the ID card that was submitted, not from any server response.
        int age = IdCardAgeUtil.getAge(idCard);
        // 根据年龄修改用户认证状态
        if (age >= 18) {
            SDK.getInstance().getEntityAuthBean().userAuthFlag = "auth_sucess_adult";
            // 停止游戏倒计时
            SDK.getInstance().cancelGameCountDownTimer();
        } else {
            SDK.getInstance().getEntityAuthBean().userAuthFlag = "auth_sucess_teenage";
        }

        // 告知状态更新
        AuthRefreshManager.getInstance().notifyAuthStateChanged();
        ResultPair resultPair = (ResultPair) data;
        // On success, the second element of the ResultPair holds the message text to show.
        ToastUtil.showLongToast(layout.getContext(), (String) resultPair.second);
        UserAuthActivity.finishWithResult(layout.getContext(), Activity.RESULT_OK);
    }

    @Override
    public void onFailure(int code, String msg) {
        super.onFailure(code, msg);
        ToastUtil.showLongToast(layout.getContext(), msg);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // The dialog is closed here and not in onSuccess, so it also closes when the request
        // fails.
        BaseDlgLoadingFragmentActivity.dismissLoadingFor(layout.getContext());
    }
}
