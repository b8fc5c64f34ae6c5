/*
 * Reacts to a password change request made through a CommentDialogManager. An error becomes a long
 * toast. Success shows a fixed confirmation toast, passes the new password to the manager's
 * dialogCallback and closes the password dialog.
 */
package com.garnorio.ccpay.request.api.account;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.util.ToastUtils;

public final class ModifyPasswordCallback extends ApiCallback
{
    private CommentDialogManager dialogManager;
    private final String newPassword;

    public ModifyPasswordCallback(CommentDialogManager manager, String password)
    {
        dialogManager = manager;
        newPassword = password;
    }

    @Override
    public final void onError(int errorCode, String errorMessage)
    {
        super.onError(errorCode, errorMessage);
        if(!CommonUtils.isActivityFinishing(dialogManager.mContext))
            ToastUtils.showLongToast(dialogManager.mContext, errorMessage);
    }

    @Override
    public final void onFinish()
    {
    	super.onFinish();
        // Unlike the other two handlers, this one runs without the finishing check, so the loading
        // dialog is closed even when the activity is going away.
        dialogManager.dismissProgress();
    }

    @Override
    public final void onSuccess(Object obj)
    {
        super.onSuccess(obj);
        if(!CommonUtils.isActivityFinishing(dialogManager.mContext))
        {
            // The password reported is the one given to the constructor; obj is not read.
            ToastUtils.showLongToast(dialogManager.mContext, "\u4FEE\u6539\u5BC6\u7801\u6210\u529F");
            if(dialogManager.dialogCallback != null)
                dialogManager.dialogCallback.onPasswordResult(newPassword);
            dialogManager.dismissPendingPicker();
        }
    }
}
