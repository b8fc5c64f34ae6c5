/*
 * Countdown button with an empty checkPhone hook: a click that passes phone validation only starts
 * the inherited countdown; detaching defers to the superclass.
 */
package com.garnorio.ccpay.widget.securitycode;

import android.content.Context;
import android.util.AttributeSet;

public class SecurityCodeForgetPwdView extends SecurityCodeBasic {


    public SecurityCodeForgetPwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final void checkPhone() {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
