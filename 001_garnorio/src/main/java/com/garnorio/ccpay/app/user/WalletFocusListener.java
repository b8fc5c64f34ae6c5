/*
 * Keeps selection and keyboard in step with focus in MyWalletRechargeCCActivity. Losing focus
 * hides the keyboard. Gaining focus on a view that is not already selected moves the selection to
 * it, shows the keyboard and displays the field's text as the amount to pay.
 */
package com.garnorio.ccpay.app.user;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.view.View;
import android.widget.EditText;


class WalletFocusListener implements View.OnFocusChangeListener {
    final MyWalletRechargeCCActivity activity;
    final EditText editText;

    WalletFocusListener(MyWalletRechargeCCActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // 失去焦点
        if (!hasFocus) {
            CommonUtils.hideKeyboard(activity.mContext, v);
            return;
        }

        // Refocusing the already selected view leaves selection and keyboard unchanged.
        if (v.equals(activity.selectedView)) {
            return;
        }

        activity.updateSelection(false);
        activity.selectedView = v;
        activity.updateSelection(true);

        // 呼出软键盘
        CommonUtils.showKeyboard(activity.mContext, v);

        activity.showMustPay(editText.getText().toString());
    }
}
