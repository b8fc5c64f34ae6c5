/*
 * Countdown button whose setNext and checkPhone change no state, so a valid click only starts the
 * inherited countdown; detaching defers to the superclass.
 */
package com.garnorio.ccpay.widget.securitycode;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

public class SecurityCodeForUpdatePhoneView extends SecurityCodeBasic {


    public SecurityCodeForUpdatePhoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public void setNext(boolean isOld) {
    }
    @Override
    protected final void checkPhone() {
        TextUtils.isEmpty("");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
