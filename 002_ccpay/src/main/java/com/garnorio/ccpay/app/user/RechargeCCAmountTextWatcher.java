/*
 * Watches the custom recharge amount field, strips one leading zero, then refreshes the amount due
 * from the edited text.
 */
package com.garnorio.ccpay.app.user;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 用于监听充值金额TextView的文本改变监听
 *
 */
final class RechargeCCAmountTextWatcher implements TextWatcher {
    private boolean selfChanging = false;
    private MyWalletRechargeCCActivity activity;

    RechargeCCAmountTextWatcher(MyWalletRechargeCCActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // replace() fires afterTextChanged again, and this flag makes that nested call return at
        // once so it doesn't loop.
        if (selfChanging) {
            return;
        }
        selfChanging = true;
        StringBuffer sb = new StringBuffer(s.toString());
        // 判断sb第1个字符，如果是0的话，则删除
        if (sb.length() > 1 && sb.toString().startsWith("0")) {
            sb.delete(0, 1);
            selfChanging = true;
        }
        // 最后在对editable重新赋值一遍，就OK了
        if (selfChanging) {
            s.replace(0, s.length(), sb);
        }
        selfChanging = false;
        // 刷新数据
        activity.showMustPay(s.toString());
    }

}
