/*
 * Preset amount click: moves the highlight to the clicked view and shows the amount due for its
 * fixed value.
 */
package com.garnorio.ccpay.app.user;

import android.view.View;

/**
 * 充值金额点击事件
 *
 */
final class RechargeCCAmountClickListener implements View.OnClickListener {

    private final String value;
    private MyWalletRechargeCCActivity activity;

    RechargeCCAmountClickListener(MyWalletRechargeCCActivity activity, String value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void onClick(View v) {
        // 取消以前的选中状态
        activity.updateSelection(false);
        // 记录选中的view
        activity.selectedView = v;
        // 设置背景
        activity.updateSelection(true);
        // 刷新显示
        activity.showMustPay(value);
    }
}
