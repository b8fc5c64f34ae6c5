/*
 * On any dismissal of the remaining-game-time dialog, including the one triggered by a zero tick,
 * this removes the dialog from RemainGameTimeManager so ticks stop reaching a closed dialog, then
 * notifies the dialog's listener if one is set.
 */
package com.garnorio.ccpay.dialog;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;

import com.garnorio.ccpay.observer.RemainGameTimeManager;

/**
 * 剩余游戏时长对话框消失事件的监听
 */
class RemainGameTimeDismissListener implements OnDismissListener{

	final RemainGameTimeDialog owner;
	RemainGameTimeDismissListener(RemainGameTimeDialog owner){
		this.owner = owner;
	}
	
    @Override
    public void onDismiss(DialogInterface dialog) {
        // 解除监听
        RemainGameTimeManager.getInstance()
         .removeListener(owner);

        if (owner.listener != null) {
            owner.listener.onDialogDismiss();
        }
    }

}
