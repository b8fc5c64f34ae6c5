/*
 * Adds the phone number typed in the forgot-password step, so the reset-password step can go back
 * to login or back to that step with the number refilled.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;

import com.garnorio.ccsdk.SdkLoginListener;

/**
 * The login session of the reset-password step, with the phone typed in the forgot-password step
 * (going back reopens that step with it).
 */
final class ResetPasswordSession extends LoginSession {
    final String phone;

    ResetPasswordSession(DialogManager loginManager, Context context, String account,
            String password, SdkLoginListener callback, String phone) {
        super(loginManager, context, account, password, callback);
        this.phone = phone;
    }
}
