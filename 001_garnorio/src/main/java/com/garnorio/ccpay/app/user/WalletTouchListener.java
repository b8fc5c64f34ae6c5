/*
 * Makes any touched view focusable, including in touch mode, and requests focus for it, so a touch
 * moves focus to that view. Returning false lets the view handle the touch as usual.
 */
package com.garnorio.ccpay.app.user;

import android.view.MotionEvent;
import android.view.View;

class WalletTouchListener implements View.OnTouchListener {
    final MyWalletRechargeCCActivity activity;

    WalletTouchListener(MyWalletRechargeCCActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        return false;
    }
}
