/*
 * Hides the keyboard and passes the trimmed account text, which may be empty, to the dialog's
 * listener, then dismisses the dialog. Without a listener the dialog stays open after the click.
 */
package com.garnorio.ccpay.dialog;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.view.View;
import android.widget.EditText;


class ChangeRechargeAccountSureListener implements View.OnClickListener {
    final ChangeRechargeAccountDialog dialog;
    final EditText input;

    ChangeRechargeAccountSureListener(ChangeRechargeAccountDialog dialog, EditText input) {
        this.dialog = dialog;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        String account = input.getText().toString().trim();
        CommonUtils.hideKeyboard(dialog.mContext, input);
        if (null != dialog.listener) {
            dialog.listener.onAccountChanged(account);
            dialog.dismiss();
        }
    }
}
