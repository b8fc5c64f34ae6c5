/*
 * Messages menu entry. It closes the menu, then starts SystemMsgListActivity in a new task,
 * because it starts from the window's Context.
 */
package com.garnorio.ccpay.widget.floating;

import android.content.Intent;
import android.view.View;

import com.garnorio.ccpay.app.SystemMsgListActivity;

final class MenuMsgClickListener implements View.OnClickListener {
	
	private FloatingMenuWindow menu;

	MenuMsgClickListener(FloatingMenuWindow menu) {
		this.menu = menu;
	}

	@Override
	public final void onClick(View v) {
		menu.close();
		Intent it = new Intent(menu.mContext, SystemMsgListActivity.class);
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		menu.mContext.startActivity(it);
	}
}
