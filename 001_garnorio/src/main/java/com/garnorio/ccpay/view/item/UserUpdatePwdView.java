/*
 * Password-change item. showUpdatePwdDialog opens an UpdatePasswordDialog wired to
 * PwdInputListener. updatePwd posts a progress text through onError and then sends the old and new
 * passwords with UpdatePasswordRequest.
 */
package com.garnorio.ccpay.view.item;

import android.content.Context;
import android.util.AttributeSet;

import com.garnorio.ccpay.callback.StringCallback;
import com.garnorio.ccpay.dialog.PwdInputCallback;
import com.garnorio.ccpay.dialog.UpdatePasswordDialog;
import com.garnorio.ccpay.api.UpdatePasswordRequest;
import com.garnorio.ccpay.sdk.R;

/**
 * 更改密码 View
 */
public class UserUpdatePwdView extends UserItemView {


    public UserUpdatePwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new UpdatePwdClickListener(this, context));
    }

    private UpdatePasswordDialog updatePwdDialog;

    public void showUpdatePwdDialog(Context context) {
        dismissUpdatePwdDialog();
        // setListener returns an UpdatePasswordDialog, which is what gets stored; the dialog uses
        // the passed context, not the view's own.
        updatePwdDialog = new UpdatePasswordDialog(context).setListener(new PwdInputListener(this));
        updatePwdDialog.show();
    }

    public void dismissUpdatePwdDialog() {
        if (updatePwdDialog != null) {
            updatePwdDialog.setListener((PwdInputCallback) null);
            updatePwdDialog.dismiss();
            updatePwdDialog = null;
        }
    }

    final void updatePwd(String oldPwd, String newPwd, StringCallback callback) {
        onError(getResources().getString(R.string.lion_dlg_update_user_pwd_ing));
        // PwdUpdateCallback receives the caller's callback and the new password along with this
        // view.
        new UpdatePasswordRequest(getContext(), oldPwd, newPwd, new PwdUpdateCallback(this, callback, newPwd)).execute();
    }
}
