/*
 * Touch listener set on the login dialog's body view. On every touch it reads the account list's
 * visible on-screen rectangle and returns false, so the touch is never consumed and normal
 * handling goes on.
 */
package com.garnorio.ccpay.dialog;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.garnorio.ccpay.widget.MoreAccountLayout;

class AccountLayoutTouchListener implements View.OnTouchListener {
    final MoreAccountLayout accountLayout;
    final LoginDialog dialog;


    AccountLayoutTouchListener(LoginDialog dialog, MoreAccountLayout accountLayout) {
        this.dialog = dialog;
        this.accountLayout = accountLayout;
    }

    @Override
    public boolean onTouch(View dialog, MotionEvent event) {
        Rect rect = new Rect();
        this.accountLayout.getGlobalVisibleRect(rect);
        return false;
    }
}
