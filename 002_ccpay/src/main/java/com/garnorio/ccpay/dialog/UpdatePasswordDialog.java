/*
 * Collects the old, new and confirmed passwords, each with an icon bound through
 * bindClearClickListener and a length watcher. The submit button passes all three inputs to
 * UpdatePasswordSubmitListener, which reads listener when clicked. This dialog does not override
 * dismiss, so listener stays set after dismissal.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.garnorio.ccpay.adapter.CommonUtils;

public final class UpdatePasswordDialog extends BaseDialog {
    /**
     * Null means submitting hides the keyboard but sends nothing.
     */
    PwdChangeDialogListener listener;

    public UpdatePasswordDialog(Context context) {
        super(context);
    }

    @Override
    final protected String getLayoutName() {
        return "dlg_update_password";
    }

    public final void setListener(PwdChangeDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public final void initViews(View contentView) {
        getWindow().clearFlags(131072);

        final EditText oldPwdInput = (EditText) contentView.findViewById(getResourceId("dlg_input_old_pwd"));
        CommonUtils.bindClearClickListener(contentView.findViewById(getResourceId("dlg_input_scan_old_pwd")), oldPwdInput);
        CommonUtils.attachLengthWatcher(oldPwdInput);

        final EditText newPwdInput = (EditText) contentView.findViewById(getResourceId("dlg_input_new_pwd"));
        CommonUtils.bindClearClickListener((ImageView) contentView.findViewById(getResourceId("dlg_input_scan_new_pwd")), newPwdInput);
        CommonUtils.attachLengthWatcher(newPwdInput);

        final EditText confirmPwdInput = (EditText) contentView.findViewById(getResourceId("dlg_input_second_pwd"));
        CommonUtils.bindClearClickListener((ImageView) contentView.findViewById(getResourceId("dlg_input_scan_second")), confirmPwdInput);
        CommonUtils.attachLengthWatcher(confirmPwdInput);

        // The argument order of old, new and confirm matches the listener's constructor.
        contentView.findViewById(getResourceId("dlg_sure")).setOnClickListener(new UpdatePasswordSubmitListener(this, oldPwdInput, newPwdInput, confirmPwdInput));
        contentView.findViewById(getResourceId("dlg_close")).setOnClickListener(new UpdatePasswordCloseListener(this));
    }
}
