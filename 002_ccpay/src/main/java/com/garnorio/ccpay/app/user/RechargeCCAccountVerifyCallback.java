/*
 * Handles verification of an account typed on MyWalletRechargeCCActivity, and writes it into
 * accountView only when the server confirms it.
 */
package com.garnorio.ccpay.app.user;

import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.request.ApiResult;
import com.garnorio.ccpay.util.ToastUtils;

/**
 * 验证用户输入的点券帐号的回调
 *
 */
final class RechargeCCAccountVerifyCallback extends ApiCallback {
    private MyWalletRechargeCCActivity activity;
    private final String account;

    RechargeCCAccountVerifyCallback(MyWalletRechargeCCActivity activity, String account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public final void onSuccess(Object o) {
        super.onSuccess(o);
        if (!activity.isFinishing()) {
            ApiResult result = (ApiResult) o;
            // The verdict is the Boolean in ApiResult.second. A null result or a non-Boolean value
            // shows no toast at all. True fills accountView with the checked account, and false
            // toasts a failure.
            if (result != null && result.second instanceof Boolean) {
                Boolean aBoolean = (Boolean) result.second;
                if (aBoolean) {
                    // 验证成功
                    activity.accountView.setText(account);
                    ToastUtils.showShortToast(activity.mContext, "帐号验证成功~");
                } else {
                    // 验证失败
                    ToastUtils.showShortToast(activity.mContext, "帐号验证失败~");
                }
            }
        }
    }

    @Override
    public final void onFailure(int errorType, String message) {
        super.onFailure(errorType, message);
        if (!activity.isFinishing()) {
            // 显示提示
            ToastUtils.showLongToast(activity.mContext, message);
        }
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        // finishCheckAccount is called before the isFinishing guard, so it runs for success,
        // failure and closing screens alike.
        activity.finishCheckAccount();
        if (!activity.isFinishing()) {
            activity.dismissLoading();
        }
    }
}
