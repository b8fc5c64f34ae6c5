/*
 * Passes the phone number and token entered in the bind dialog to BindPhoneManager.commit, with a
 * null access token and open id.
 */
package com.garnorio.ccpay.j.bind;

import android.content.Context;

import com.garnorio.ccpay.callback.AccountCallback;
import com.garnorio.ccpay.callback.ResultCallback2;

class BindPhoneCallback implements AccountCallback {

    final Context context;
    final ResultCallback2 listener;

    final BindPhoneManager owner;

    BindPhoneCallback(BindPhoneManager owner, Context context, ResultCallback2 listener) {
        this.owner = owner;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onPhoneInput(String phone, String token) {
        // The context and listener captured when show ran are passed along with the input.
        owner.commit(context, null, null, phone, token, listener);
    }
}
