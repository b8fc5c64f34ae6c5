/*
 * Forwards a click on the second button of an OthersUsePhoneDialog to that dialog's listener as a
 * passed verification, and does nothing when no listener is set.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

/**
 * 是否是他人手机对话框中第二个按钮事件的监听
 */
class SecondButtonListener implements View.OnClickListener {

	final OthersUsePhoneDialog owner;
    SecondButtonListener(OthersUsePhoneDialog owner) {
    	this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onVerifyPassed();
        }
    }
}
