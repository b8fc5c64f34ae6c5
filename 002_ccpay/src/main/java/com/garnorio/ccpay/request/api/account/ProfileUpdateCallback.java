/*
 * Handles the UpdatePhoneRequest started by UserCenterDialogManager.startProfileUpdate. onStart
 * swaps in a new loading dialog, and onFinish dismisses it and clears updateTask. On success, the
 * value given at construction is written to the activity's phone text and to its user info's
 * nickName. The activity's phone bind manager is then detached, and the bind and verify dialogs
 * are closed.
 */
package com.garnorio.ccpay.request.api.account;

import android.content.Context;
import android.text.TextUtils;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.app.UserCenterActivity;
import com.garnorio.ccpay.dialog.LoadingDialog;
import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.util.ToastUtils;

final class ProfileUpdateCallback extends ApiCallback
{
    private UserCenterDialogManager manager;
    private final String nickname;
    private final Context context;
    

    ProfileUpdateCallback(UserCenterDialogManager manag, String nickaName, Context pContext)
    {
        manager  = manag;
		nickname = nickaName;
		context  = pContext;
    }

    @Override
    public final void onError(int errorCode, String errorMessage)
    {
        super.onError(errorCode, errorMessage);
        if(!CommonUtils.isActivityFinishing(manager.mContext))
        {
            // The check uses the manager's context, while the toast uses the context passed to the
            // constructor.
            ToastUtils.showLongToast(context, errorMessage);
        }
    }

    @Override
    public final void onFinish()
    {
    	super.onFinish();
        manager.dismissProgress();
        manager.updateTask = null;
    }

    @Override
    public final void onStart()
    {
    	super.onStart();
        
        // Closes any earlier loading dialog so progressDialog tracks only the one created next.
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
            if(manager.profileListener != null)
            {
            	PhoneBindCallback phonebindcallback = manager.profileListener;
                String s1 = nickname;
                // A null or empty value leaves the text and user info unchanged, but the cleanup
                // below still runs.
                if(!TextUtils.isEmpty(s1) && !phonebindcallback.activity.isFinishing())
                {
                    UserCenterActivity.getPhoneText(phonebindcallback.activity).setText(s1);
                    // The user info can be null, and then only the text view changes.
                    if(UserCenterActivity.getUserInfo(phonebindcallback.activity) != null)
                        UserCenterActivity.getUserInfo(phonebindcallback.activity).nickName = s1;
                }
                if(UserCenterActivity.getPhoneBindManager(phonebindcallback.activity) != null)
                {
                    // profileListener is nulled before the activity drops the manager, so any
                    // callback that later reads it from that manager finds null and skips this
                    // block.
                    UserCenterActivity.getPhoneBindManager(phonebindcallback.activity).profileListener = null;
                    UserCenterActivity.clearPhoneBindManager(phonebindcallback.activity);
                }
            }
            // These dialogs are closed whether or not a listener was set.
            manager.dismissInfoDialog();
            manager.dismissPickerDialog();
        }
    }
}
