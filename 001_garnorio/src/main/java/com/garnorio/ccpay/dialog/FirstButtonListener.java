/*
 * Forwards a click on the first button of an OthersUsePhoneDialog to that dialog's listener as a
 * verification request, and does nothing when no listener is set.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

/**
 * 是否是他人手机对话框中第一个按钮事件的监听
 */
class FirstButtonListener implements View.OnClickListener{

	final OthersUsePhoneDialog owner;
    FirstButtonListener(OthersUsePhoneDialog owner){
    	this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onVerifyRequested();
        }
    }
}
