/*
 * Lets the user edit the recharge account, prefilled with any value passed to setAccount, and
 * reports the trimmed text through AccountChangeCallback. Set the account and listener before the
 * views are built, because the account is read only once, in initViews. The sure button forwards
 * the text and dismisses; the cancel button only dismisses.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.pay.sdk.user.R;
import com.garnorio.ccpay.util.InputViews;

public class ChangeRechargeAccountDialog extends BaseDialog {

    private String account;

    public ChangeRechargeAccountDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_dlg_chang_recharge_account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    AccountChangeCallback listener;

    public void setListener(AccountChangeCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void initViews(View view) {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        TextView cancelBtn = (TextView) findViewById(R.id.lion_dlg_close);
        TextView sureBtn = (TextView) findViewById(R.id.lion_dlg_sure);
        ImageView history = (ImageView) findViewById(R.id.lion_dlg_iv_get_more);
        ImageView clear = (ImageView) findViewById(R.id.lion_dlg_iv_clear_input);
        final EditText input = (EditText) findViewById(R.id.lion_dlg_edit_input_account);
        // The history icon is hidden in this dialog.
        history.setVisibility(View.GONE);
        InputViews.bindClearButton(clear, input);
        InputViews.bindClearVisibility(clear, input);
        // A null or empty account leaves the field blank. Otherwise the field is prefilled and the
        // cursor placed at the end of the text.
        if (!TextUtils.isEmpty(account)) {
            input.setText(account);
            input.setSelection(input.length(), input.length());
        }

        sureBtn.setOnClickListener(new ChangeRechargeAccountSureListener(this,input));
        cancelBtn.setOnClickListener(new ChangeRechargeAccountCloseListener(this));
    }
}
