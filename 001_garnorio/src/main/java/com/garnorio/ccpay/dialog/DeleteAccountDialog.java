/*
 * Asks the user to confirm deleting the account whose username comes from the UserInfo2 passed to
 * the constructor. The bean must be non-null, because initViews reads its username. The caller's
 * sureListener is invoked from the close button's handler; the sure button's handler only
 * dismisses.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.garnorio.ccpay.bean.UserInfo2;
import com.garnorio.ccpay.sdk.R;

/**
 * 注销账号
 */
public class DeleteAccountDialog extends BaseDialog {
    private UserInfo2 accountBean;

    public DeleteAccountDialog(Context context, UserInfo2 bean) {
        super(context);
        accountBean = bean;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_dlg_apply_detete;
    }

    @Override
    protected void initViews(View view) {
        TextView delete = (TextView) view.findViewById(R.id.lion_dlg_apply_delete_account);
        delete.setText("是否注销账号" + accountBean.username);

        view.findViewById(R.id.lion_dlg_close).setOnClickListener(new DeleteAccountCloseListener(this));

        view.findViewById(R.id.lion_dlg_sure).setOnClickListener(new DeleteAccountSureListener(this));
    }

    /**
     * Set this with setSureListener before the dialog is shown. DeleteAccountCloseListener reads
     * it on each close click.
     */
    View.OnClickListener sureListener;

    public void setSureListener(View.OnClickListener listener) {
        this.sureListener = listener;
    }


}
