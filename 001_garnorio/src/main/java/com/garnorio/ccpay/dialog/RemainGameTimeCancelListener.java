/*
 * When the remaining-game-time dialog is cancelled, this unregisters it from the
 * RemainGameTimeManager countdown so it gets no more ticks, then tells the dialog's listener, if
 * any, that it has gone.
 */
package com.garnorio.ccpay.dialog;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

import com.garnorio.ccpay.observer.RemainGameTimeManager;

/**
 * 剩余游戏时长对话框点击外部区域事件的监听
 */
class RemainGameTimeCancelListener implements OnCancelListener{

	final RemainGameTimeDialog owner;
	RemainGameTimeCancelListener(RemainGameTimeDialog owner){
		this.owner = owner;
	}
	
    @Override
    public void onCancel(DialogInterface dialog) {
        // 解除监听
        RemainGameTimeManager.getInstance()
         .removeListener(owner);

        if (owner.listener != null) {
            owner.listener.onDialogDismiss();
        }
    }

}
