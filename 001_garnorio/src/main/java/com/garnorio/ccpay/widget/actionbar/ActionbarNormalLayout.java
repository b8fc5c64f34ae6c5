/*
 * Standard action bar: after inflation it looks up an optional back button, title text, title
 * container and menu layout by id, and wires the back button and menu to small listeners that
 * forward to actionListener. Those listeners read actionListener at click time, so
 * setActionbarBasicAction may be called before or after inflation. onActivityDestroy unhooks them.
 */
package com.garnorio.ccpay.widget.actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.widget.actionbar.menu.ActionbarMenuItem;
import com.garnorio.ccpay.widget.actionbar.menu.ActionbarMenuLayout;

/**
 * 普通的ActionBar
 * 
 */
public class ActionbarNormalLayout extends ActionbarBasicLayout {

	/** 标题布局 */
	private ViewGroup titleLayout;
	/** 标题视图 */
	private TextView titleView;
	/** 返回按钮 */
	private ImageView backButton;
	/** 菜单布局 */
	private ActionbarMenuLayout menuLayout;
	
	public ActionbarNormalLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Each view is optional; a missing id leaves its field null and turns the matching setter into
	 * a no-op.
	 */
	protected void initViews(View v) {
		// 根布局
		titleLayout = (ViewGroup) v.findViewById(R.id.lion_layout_actionbar_title_layout);
		// 返回按钮
		backButton = (ImageView) v.findViewById(R.id.lion_layout_actionbar_back);
		if (backButton != null) {
			backButton.setOnClickListener(new NormalBackClickListener(this));
		}
		// 标题
		titleView = (TextView) v.findViewById(R.id.lion_layout_actionbar_title);
		// 菜单
		menuLayout = (ActionbarMenuLayout) v.findViewById(R.id.lion_ActionbarMenuLayout);
		if (menuLayout != null) {
			menuLayout.setOnActionBarMenuAction(new NormalMenuClickListener(this));
		}
	}
	
	@Override
	protected ViewGroup getTitleLayout() {
		return titleLayout;
	}

	/**
	 * 设置标题栏文字
	 * @param text
	 */
	public void setTitle(CharSequence text) {
		if (titleView != null) {
			titleView.setText(text);
		}
	}
	
	/**
	 * 添加菜单数据
	 * @param menuItems
	 */
	public void addMenuItems(ActionbarMenuItem... menuItems) {
		if (menuLayout != null) {
			menuLayout.addMenuItems(menuItems);
		}
	}
	
	/**
	 * After this, setVisibility and addMenuItems do nothing because their targets are null, while
	 * setTitle still reaches titleView.
	 */
	@Override
	public void onActivityDestroy() {
		super.onActivityDestroy();
		actionListener = null;
		titleLayout = null;
		if (backButton != null) {
			backButton.setOnClickListener(null);
			backButton = null;
		}
		if (menuLayout != null) {
			menuLayout.setOnActionBarMenuAction(null);
			menuLayout = null;
		}
	}
}
