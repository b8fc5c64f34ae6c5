/*
 * Owns the dialogs and in-flight requests of the phone binding flow in the user center, together
 * with the listener told about results. The callbacks in this package read and replace these
 * package-visible fields directly. Each dismiss method detaches the listener, dismisses the dialog
 * and nulls its field. startProfileUpdate records the update request in updateTask until
 * ProfileUpdateCallback.onFinish clears it, and onReset clears everything.
 */
package com.garnorio.ccpay.request.api.account;

import android.content.Context;

import com.garnorio.ccpay.api.CheckCurrentPhoneRequest;
import com.garnorio.ccpay.api.UpdatePhoneRequest;
import com.garnorio.ccpay.dialog.BindPhoneDialog;
import com.garnorio.ccpay.dialog.LoadingDialog;
import com.garnorio.ccpay.dialog.MessageDialogListener;
import com.garnorio.ccpay.dialog.PhoneBindDialogListener;
import com.garnorio.ccpay.dialog.PhoneVerifyDialogListener;
import com.garnorio.ccpay.dialog.UpdatePhoneDialog;
import com.garnorio.ccpay.dialog.UpdatePhoneVerifyDialog;

public final class UserCenterDialogManager extends BaseDialogManager
{
    public BindPhoneDialog infoDialog;
    /**
     * Set by the callbacks' onStart and cleared by dismissProgress; package access lets them
     * assign it directly.
     */
    LoadingDialog progressDialog;
    public CheckCurrentPhoneRequest profileTask;
    public UpdatePhoneDialog avatarDialog;
    UpdatePhoneVerifyDialog pickerDialog;
    UpdatePhoneRequest updateTask;
    public PhoneBindCallback profileListener;

    public UserCenterDialogManager(Context context)
    {
        super(context);
    }

    public final void dismissAvatarDialog()
    {
        // The null check makes repeated dismiss calls do nothing.
        if(avatarDialog != null)
        {
            avatarDialog.setListener((MessageDialogListener) null);
            avatarDialog.dismiss();
            avatarDialog = null;
        }
    }

    public final void dismissInfoDialog()
    {
        if(infoDialog != null)
        {
            infoDialog.setListener((PhoneBindDialogListener) null);
            infoDialog.dismiss();
            infoDialog = null;
        }
    }

    final void dismissPickerDialog()
    {
        if(pickerDialog != null)
        {
            pickerDialog.setListener((PhoneVerifyDialogListener) null);
            pickerDialog.dismiss();
            pickerDialog = null;
        }
    }

    final void dismissProgress()
    {
        if(progressDialog != null)
        {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public final void onReset()
    {
        super.onReset();
        dismissProgress();
        // The request references are only dropped here, and no method is called on them.
        profileTask = null;
        updateTask = null;
        profileListener = null;
        dismissInfoDialog();
        dismissAvatarDialog();
        dismissPickerDialog();
    }

    public static void startProfileUpdate(UserCenterDialogManager manager, Context context, String s, String s1, String pNewNickname, String pDeviceInfo)
    {
    	// The nickname value goes both to the request and to its callback, which writes it into
    	// the activity on success. The callback holds this same manager, so its onFinish clears
    	// the updateTask set here.
    	manager.updateTask = new UpdatePhoneRequest(context, s, s1, pNewNickname, pDeviceInfo, new ProfileUpdateCallback(manager, pNewNickname, context));
    	manager.updateTask.send();
    }
}
