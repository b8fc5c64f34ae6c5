/*
 * Keeps the dialogs of an account editing flow: a nickname dialog, a password dialog and a single
 * loading dialog, plus the callback that receives results. Each dismiss method detaches the
 * listener, dismisses the dialog and clears the field. The null check makes repeated dismiss calls
 * do nothing. onReset tears all of this down.
 */
package com.garnorio.ccpay.request.api.account;

import android.content.Context;

import com.garnorio.ccpay.dialog.LoadingDialog;
import com.garnorio.ccpay.dialog.NickNameDialogListener;
import com.garnorio.ccpay.dialog.PwdChangeDialogListener;
import com.garnorio.ccpay.dialog.UpdateNicknameDialog;
import com.garnorio.ccpay.dialog.UpdatePasswordDialog;

public final class CommentDialogManager extends BaseDialogManager
{
    /**
     * Cleared by onReset, and the result callbacks check it for null before use.
     */
    public AccountEditCallback dialogCallback;
    public UpdateNicknameDialog pendingDialog;
    public UpdatePasswordDialog pendingPicker;
    private LoadingDialog progressDialog_loading;
    public CommentDialogManager(Context context)
    {
        super(context);
    }

    public final void dismissPendingDialog()
    {
        if(pendingDialog != null)
        {
            pendingDialog.setListener((NickNameDialogListener) null);
            pendingDialog.dismiss();
            pendingDialog = null;
        }
    }

    public final void dismissPendingPicker()
    {
        if(pendingPicker != null)
        {
            pendingPicker.setListener((PwdChangeDialogListener) null);
            pendingPicker.dismiss();
            pendingPicker = null;
        }
    }

    public final void showProgress(String s)
    {
        // Dismissing first means at most one loading dialog is tracked, so a second call replaces
        // the first rather than stacking a new one on top.
        dismissProgress();
        progressDialog_loading = new LoadingDialog(mContext, s);
        progressDialog_loading.show();
    }

    final void dismissProgress()
    {
        if(progressDialog_loading != null)
        {
            progressDialog_loading.dismiss();
            progressDialog_loading = null;
        }
    }


    @Override
    public final void onReset()
    {
        super.onReset();
        dismissProgress();
        dialogCallback = null;
        dismissPendingDialog();
        dismissPendingPicker();
    }

}
