/*
 * Help menu entry. It closes the menu, then starts HelpActivity in a new task, because the start
 * comes from the window's stored Context.
 */
package com.garnorio.ccpay.widget.floating;

import android.content.Intent;
import android.view.View;

import com.garnorio.ccpay.app.HelpActivity;

final class MenuHelpClickListener implements View.OnClickListener {
	
	private FloatingMenuWindow menu;

	MenuHelpClickListener(FloatingMenuWindow menu) {
		this.menu = menu;
	}

	@Override
	public final void onClick(View v) {
		menu.close();
		Intent it = new Intent(menu.mContext, HelpActivity.class);
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		menu.mContext.startActivity(it);
	}
}
