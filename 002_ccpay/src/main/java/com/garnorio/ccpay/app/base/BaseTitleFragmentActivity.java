/*
 * Adds a custom action bar, inflated from layout_actionbar_normal after the loading and page views
 * are built, and routes titles, menu items and visibility to it. Each of these calls does nothing
 * while the bar is absent, whether before initViews or after release. On teardown, subclass title
 * content is released before the bar's action callback is cleared.
 */
package com.garnorio.ccpay.app.base;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.widget.actionbar.ActionbarNormalLayout;
import com.garnorio.ccpay.widget.actionbar.action.ActionbarBasicAction;
import com.garnorio.ccpay.widget.actionbar.menu.ActionbarMenuItem;

public abstract class BaseTitleFragmentActivity extends BaseDlgLoadingFragmentActivity implements ActionbarBasicAction {
	private ActionbarNormalLayout actionbarLayout;
	
	@Override
	protected final void initViews() {
		initLoadingViews();
		actionbarLayout = (ActionbarNormalLayout) CommonUtils.inflateView(mContext, getLayoutResource("layout_actionbar_normal"));
		if (actionbarLayout != null) {
			actionbarLayout.attachActivity(this);
			actionbarLayout.setActionbarBasicAction(this);
			// Runs only when the bar was inflated, so subclasses can safely set titles and menus
			// here.
			onActionbarReady();
		}
	}
	
	/**
	 * 初始化加载视图
	 */
	protected abstract void initLoadingViews();
	
	/**
	 * Actionbar初始化完毕时执行的方法
	 */
	public void onActionbarReady() {}

	/**
	 * 设置标题栏标题
	 * @param resId
	 */
	public void setTitle(int resId) {
		setTitle(getString(resId));
	}

	/**
	 * 设置标题栏标题
	 * @param title
	 */
	public void setTitle(CharSequence title) {
		// Replaces the Activity title without calling super, so the text goes only to the custom
		// bar.
		if (actionbarLayout != null) {
			actionbarLayout.setTitle(title);
		}
	}

	/**
	 * 设置标题栏菜单
	 * @param items
	 */
	public final void setActionbarMenus(ActionbarMenuItem... items) {
		if (actionbarLayout != null) {
			actionbarLayout.addMenuItems(items);
		}
	}
	
	/**
	 * 设置标题栏的可见性
	 * @param visibility
	 */
	public void setActionbarVisibility(int visibility) {
		if (actionbarLayout != null) {
			actionbarLayout.setVisibility(visibility);
		}
	}
	
	/**
	 * 菜单点击事件回调
	 * @param id
	 */
	@Override
	public void onActionbarItemClick(int id) {}
	
	@Override
	protected final void onReleaseContent() {
		onReleaseTitleContent();
		if (actionbarLayout != null) {
			actionbarLayout.setActionbarBasicAction(null);
			actionbarLayout = null;
		}
	}
	
	protected abstract void onReleaseTitleContent();
}
