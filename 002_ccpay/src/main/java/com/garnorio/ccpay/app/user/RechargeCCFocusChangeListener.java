/*
 * Focus listener for the custom amount EditText. Losing focus hides the keyboard, and gaining it
 * makes this field the selection when another view was selected.
 */
package com.garnorio.ccpay.app.user;

import android.view.View;
import android.widget.EditText;

import com.garnorio.ccpay.adapter.CommonUtils;

/**
 * 充值金额的EditText的焦点改变监听
 *
 */
final class RechargeCCFocusChangeListener implements View.OnFocusChangeListener {
    private final EditText editText;
    private MyWalletRechargeCCActivity activity;

    RechargeCCFocusChangeListener(MyWalletRechargeCCActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // 隐藏键盘
        if (!hasFocus) {
            CommonUtils.hideKeyboard(activity.mContext, v);
        } else {
            // 判断是否是以前的选中
            if (!v.equals(activity.selectedView)) {
                // 不同取消以前的背景
                activity.updateSelection(false);
                // 记录最新的view
                activity.selectedView = v;
                // 设置背景
                activity.updateSelection(true);
                // 获取焦点时显示键盘
                CommonUtils.showKeyboard(activity.mContext, v);
                // 刷新所需的内容
                activity.showMustPay(editText.getText().toString());
            }
        }
    }
}
