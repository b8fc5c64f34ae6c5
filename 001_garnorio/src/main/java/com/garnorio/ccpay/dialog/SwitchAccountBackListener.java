/*
 * Dismisses the switch-account dialog when its lion_dlg_close view is clicked, without notifying
 * the dialog's listener.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

/**
 * 切换账号对话框中关闭对话框事件的监听
 */
class SwitchAccountBackListener implements View.OnClickListener{

	final SwitchAccountDialog dialog;
	SwitchAccountBackListener(SwitchAccountDialog dialog){
		this.dialog = dialog;
	}
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
