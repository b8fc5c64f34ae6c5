/*
 * Handles the confirm button of the remaining-game-time dialog: it closes the dialog, removes it
 * from RemainGameTimeManager and notifies its listener when one is set.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;
import android.view.View.OnClickListener;

import com.garnorio.ccpay.observer.RemainGameTimeManager;

/**
 * 剩余游戏时长对话框中确定按钮事件的监听
 */
class RemainGameTimeSureListener implements OnClickListener {
	final RemainGameTimeDialog owner;
	RemainGameTimeSureListener(RemainGameTimeDialog owner){
		this.owner = owner;
	}
    @Override
    public void onClick(View v) {
        // 对话框消失
        owner.dismiss();
        // 解除监听
        RemainGameTimeManager.getInstance()
         .removeListener(owner);

        if (owner.listener != null) {
            owner.listener.onDialogDismiss();
        }
    }
}
