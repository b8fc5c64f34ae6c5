/*
 * Post-type drop-down with a media entry and a plain-text entry. Both entries send their clicks to
 * onClick, which reports the clicked view's resource id, not a menu item id, to listener.
 */
package com.garnorio.ccpay.widget.actionbar.menu.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.garnorio.pay.sdk.community.R;

/**
 * 发帖菜单
 *
 */
public class ActionbarPostMenuListLayout extends ActionbarMenuItemListLayout {

	/** 图文 */
	private View mediaButton;
	/** 纯文本 */
	private View normalButton;
	
	public ActionbarPostMenuListLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	protected void initItemViews(View rootView) {
		mediaButton = rootView.findViewById(R.id.lion_action_menu_post_media);
		normalButton = rootView.findViewById(R.id.lion_action_menu_post_normal);
		// Either entry may be missing from the layout; the media entry starts selected.
		if (mediaButton != null) {
			// 默认图文选中
			mediaButton.setSelected(true);
			mediaButton.setOnClickListener(this);
		}
		if (normalButton != null) {
			normalButton.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onActionbarMenuClick(v.getId());
		}
	}
	
	/**
	 * Runs the base cleanup first, then detaches both entries' click handlers so they no longer
	 * reach this view.
	 */
	@Override
	public void onActivityDestroy() {
		super.onActivityDestroy();
		if (mediaButton != null) {
			mediaButton.setOnClickListener(null);
			mediaButton = null;
		}
		if (normalButton != null) {
			normalButton.setOnClickListener(null);
			normalButton = null;
		}
	}
}
