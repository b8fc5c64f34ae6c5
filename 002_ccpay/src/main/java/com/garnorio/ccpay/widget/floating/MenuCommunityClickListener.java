/*
 * Community menu entry. It closes the menu, then starts the community detail activity with empty
 * title and section_id extras. NEW_TASK is required when starting an activity from a Context that
 * is not an activity.
 */
package com.garnorio.ccpay.widget.floating;

import android.content.Intent;
import android.view.View;

import com.garnorio.ccpay.app.community.CommunityPlateDetalActivity;

final class MenuCommunityClickListener implements View.OnClickListener {
	
	private FloatingMenuWindow menu;

	MenuCommunityClickListener(FloatingMenuWindow menu) {
		this.menu = menu;
	}

	@Override
	public final void onClick(View v) {
		menu.close();
		
		String title = "";
		String id = "";
		Intent intent = new Intent(menu.mContext, CommunityPlateDetalActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("section_id", id);
		// 添加跳转标签
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		menu.mContext.startActivity(intent);
	}
}
