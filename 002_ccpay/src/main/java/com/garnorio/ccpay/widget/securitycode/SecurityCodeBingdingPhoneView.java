/*
 * Countdown button with an empty checkPhone, so a valid click only starts the inherited countdown;
 * detaching just defers to the superclass.
 */
package com.garnorio.ccpay.widget.securitycode;

import android.content.Context;
import android.util.AttributeSet;

public class SecurityCodeBingdingPhoneView extends SecurityCodeBasic {


    public SecurityCodeBingdingPhoneView(Context context, AttributeSet attrs) {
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
