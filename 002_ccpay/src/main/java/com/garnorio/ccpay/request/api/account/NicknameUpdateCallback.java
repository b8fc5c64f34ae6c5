/*
 * Drives the step that follows a phone check in UserCenterDialogManager. onStart shows a loading
 * dialog. onSuccess replaces the phone dialog with an UpdatePhoneVerifyDialog wired to the stored
 * phone and extra value. onFinish clears the manager's profileTask and its loading dialog. All
 * dialog fields live in the manager, which this callback reads and replaces directly.
 */
package com.garnorio.ccpay.request.api.account;

import android.content.Context;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.dialog.LoadingDialog;
import com.garnorio.ccpay.dialog.PhoneVerifyDialogListener;
import com.garnorio.ccpay.dialog.UpdatePhoneVerifyDialog;
import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.util.ToastUtils;

public final class NicknameUpdateCallback extends ApiCallback
{
    private UserCenterDialogManager manager;
    private final String phone;
    private final String extra;
    private final Context context;
    
    

    public NicknameUpdateCallback(UserCenterDialogManager manag, String telefone, String pDeviceInfo, Context pContext)
    {
        manager = manag;
		phone   = telefone;
		extra   = pDeviceInfo;
		context = pContext;
    }

    @Override
    public final void onError(int errorCode, String errorMessage)
    {
        super.onError(errorCode, errorMessage);
        // The guard checks the manager's context, but the toast uses the context passed to the
        // constructor.
        if(!CommonUtils.isActivityFinishing(manager.mContext))
            ToastUtils.showLongToast(context, errorMessage);
    }

    @Override
    public final void onFinish()
    {
    	super.onFinish();
        manager.profileTask = null;
        manager.dismissProgress();
    }

    @Override
    public final void onStart()
    {
    	super.onStart();
        // Any earlier loading dialog is closed first, so only one is tracked in progressDialog.
        manager.dismissProgress();
        manager.progressDialog = new LoadingDialog(manager.mContext, "");
        manager.progressDialog.show();
    }

    @Override
    public final void onSuccess(Object obj)
    {
        super.onSuccess(obj);
        if(!CommonUtils.isActivityFinishing(manager.mContext))
        {
            // Both the phone update dialog and any previous verify dialog are closed before the
            // new verify dialog is assigned, so pickerDialog ends up holding only the new one.
            manager.dismissAvatarDialog();
            manager.dismissPickerDialog();
            manager.pickerDialog = new UpdatePhoneVerifyDialog(manager.mContext);
            manager.pickerDialog.setListener(new PhoneVerifyDialogListener(manager, phone, extra));
            manager.pickerDialog.show();
        }
    }
}
