/*
 * Handles the server's answer to an account check started from the recharge screen. A true result
 * puts the checked name into the account field, every outcome shows a toast, and completion clears
 * the screen's account dialog reference and calls its onCancel.
 */
package com.garnorio.ccpay.app.user;

import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.pay.sdk.user.R;

/**
 * 账号核实回调
 */
class AccountCheckCallback extends ResponseCallback {
    final String mAccountName;
    final MyWalletRechargeCCActivity mActivity;

    AccountCheckCallback(MyWalletRechargeCCActivity activity, String str) {
        this.mActivity = activity;
        this.mAccountName = str;
    }

    @Override
    public void onSuccess(Object obj) {
        super.onSuccess(obj);
        // The result pair's second value must be a non-null Boolean. Only true copies the name
        // into accountText; false leaves the field unchanged and shows the fail toast.
        if (((Boolean) ((ResultPair) obj).second).booleanValue()) {
            mActivity.accountText.setText(this.mAccountName);
            ToastUtil.showShortToast(mActivity.mContext, mActivity.getString(R.string.lion_toast_user_recharge_check_account_success));
        } else {
            ToastUtil.showShortToast(mActivity.mContext, mActivity.getString(R.string.lion_toast_user_recharge_check_account_fail));
        }
    }

    @Override
    public void onFailure(int i, String str) {
        super.onFailure(i, str);
        ToastUtil.showLongToast(mActivity.mContext, str);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        this.mActivity.accountDialog = null;
        this.mActivity.onCancel();
    }
}
