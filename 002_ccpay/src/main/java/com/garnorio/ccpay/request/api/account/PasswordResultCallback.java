/*
 * Reacts to a request started from the nickname dialog of a CommentDialogManager. An error becomes
 * a long toast. Success closes that dialog, shows a short toast and passes the constructor's value
 * to dialogCallback.onPasswordResult. onFinish closes the loading dialog without checking whether
 * the activity is finishing.
 */
package com.garnorio.ccpay.request.api.account;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.util.ToastUtils;

public final class PasswordResultCallback extends ApiCallback
{
    private CommentDialogManager dialogManager;
    private final String value;

    public PasswordResultCallback(CommentDialogManager manager, String val)
    {
        dialogManager = manager;
        value = val;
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
    	dialogManager.dismissProgress();
    }

    @Override
    public final void onSuccess(Object obj)
    {
        super.onSuccess(obj);
        if(!CommonUtils.isActivityFinishing(dialogManager.mContext))
        {
            dialogManager.dismissPendingDialog();
            ToastUtils.showShortToast(dialogManager.mContext, "");
            // Only the stored value is reported; obj is not read.
            if(dialogManager.dialogCallback != null)
                dialogManager.dialogCallback.onPasswordResult(value);
        }
    }
}
