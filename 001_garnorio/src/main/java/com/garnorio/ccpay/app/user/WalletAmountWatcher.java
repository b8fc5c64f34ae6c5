/*
 * Watches the custom recharge amount field. It strips one leading zero from the text, then shows
 * the result as the amount to pay.
 */
package com.garnorio.ccpay.app.user;

import android.text.Editable;
import android.text.TextWatcher;

class WalletAmountWatcher implements TextWatcher {
    final MyWalletRechargeCCActivity activity;
    boolean editing;

    WalletAmountWatcher(MyWalletRechargeCCActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The editing flag stops the nested afterTextChanged call, caused by s.replace, from doing
        // the work a second time.
        if (editing) {
            return;
        }
        editing = true;
        // 去掉开头的 0
        StringBuffer buffer = new StringBuffer(s.toString());
        // Only one leading zero is removed per call, and a lone "0" stays. "05" becomes "5", while
        // a pasted "005" becomes "05" because the nested call is skipped.
        if (buffer.length() > 1 && buffer.toString().startsWith("0")) {
            buffer.delete(0, 1);
            editing = true;
        }
        if (editing) {
            s.replace(0, s.length(), buffer);
        }
        editing = false;
        activity.showMustPay(s.toString());
    }
}
