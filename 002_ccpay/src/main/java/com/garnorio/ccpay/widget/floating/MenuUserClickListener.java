/*
 * User menu entry. It closes the menu, then starts UserCenterActivity in a new task, because it
 * starts from the window's Context.
 */
package com.garnorio.ccpay.widget.floating;

import android.content.Intent;
import android.view.View;

import com.garnorio.ccpay.app.UserCenterActivity;

final class MenuUserClickListener implements View.OnClickListener {
	
	private FloatingMenuWindow menu;

	MenuUserClickListener(FloatingMenuWindow menu) {
		this.menu = menu;
	}

	@Override
	public final void onClick(View v) {
		menu.close();
		Intent it = new Intent(menu.mContext, UserCenterActivity.class);
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		menu.mContext.startActivity(it);
	}
}
