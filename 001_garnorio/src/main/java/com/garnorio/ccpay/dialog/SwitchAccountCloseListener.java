/*
 * Dismisses the switch-account dialog when the lion_dlg_switch_account_close view is clicked; like
 * the back listener, it sends nothing to the listener.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 切换账号对话框中关闭按钮事件的监听
 */
class SwitchAccountCloseListener implements OnClickListener {

	final SwitchAccountDialog dialog;
	SwitchAccountCloseListener(SwitchAccountDialog dialog){
		this.dialog = dialog;
	}
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
