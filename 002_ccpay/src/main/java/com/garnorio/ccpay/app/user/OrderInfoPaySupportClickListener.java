/*
 * Dialog button handler on MyWalletOrderInfoPayActivity. Each click closes the order dialog, then
 * opens wallet recharge with the activity's context through CommonUtils.
 */
package com.garnorio.ccpay.app.user;

import android.view.View;

import com.garnorio.ccpay.adapter.CommonUtils;

/**
 * 关闭对话框并打开钱包充值的点击监听
 *
 */
final class OrderInfoPaySupportClickListener implements View.OnClickListener {
    private MyWalletOrderInfoPayActivity activity;

    OrderInfoPaySupportClickListener(MyWalletOrderInfoPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissOrderDialog();
        CommonUtils.openWalletRecharge(activity.mContext);
    }
}
