/*
 * Runs the phone-binding flow. show opens a BindPhoneDialog whose input reaches commit through
 * BindPhoneCallback. commit shows a progress dialog and sends UpdatePhoneRequest. Its
 * PhoneVerifyCallback later closes the bind dialog through dismiss and hides the progress dialog.
 */
package com.garnorio.ccpay.j.bind;

import android.content.Context;

import com.garnorio.ccpay.callback.ResultCallback2;
import com.garnorio.ccpay.dialog.BindPhoneDialog;
import com.garnorio.ccpay.dialog.LoginManager;
import com.garnorio.ccpay.api.UpdatePhoneRequest;
import com.garnorio.ccpay.sdk.R;

public class BindPhoneManager {

    private volatile static BindPhoneManager instance;

    private BindPhoneDialog dialog;

    /**
     * Double-checked locking on a volatile field; the private constructor keeps this the only
     * instance.
     */
    public static BindPhoneManager getInstance(){
        if(instance == null){
            synchronized (BindPhoneManager.class) {
                if(instance == null){
                    instance = new BindPhoneManager();
                }
            }
        }
        return instance;
    }

    private BindPhoneManager(){

    }

    public void show(Context context,ResultCallback2 callback) {
        // Replaces the held dialog reference, so dismiss acts only on the latest dialog.
        dialog = new BindPhoneDialog(context);
        dialog.setListener(new BindPhoneCallback(this, context,callback));
        dialog.show();
    }

    final void commit(Context context,String accessToken, String openId, String phone, String phoneToken, ResultCallback2 callback) {
        LoginManager.getInstance().showProgressDialog(context, context.getResources().getString(R.string.lion_dlg_commit_ing), false);
        new UpdatePhoneRequest(context, accessToken, openId, phone, phoneToken, new PhoneVerifyCallback(this, phone, context, callback, phoneToken)).send();
    }

    final void dismiss(){
        if(dialog != null){
            // The listener is cleared first so that no further input reaches commit. A second call
            // does nothing because the field is then null.
            dialog.setListener(null);
            dialog.dismiss();
            dialog = null;
        }
    }
}
