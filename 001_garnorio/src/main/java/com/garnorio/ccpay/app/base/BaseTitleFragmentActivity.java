/*
 * Inflates an ActionbarNormalLayout and attaches it to the activity. It forwards title, menu and
 * visibility calls to it and ignores them while it is absent. initTitleBar first sets up the
 * loading overlay, and with it the pager and hover content, before the bar is attached. On release
 * the loading chain is released before the bar's action listener is detached.
 */
package com.garnorio.ccpay.app.base;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.widget.actionbar.ActionbarListener;
import com.garnorio.ccpay.widget.actionbar.ActionbarNormalLayout;
import com.garnorio.ccpay.widget.actionbar.menu.ActionbarMenuItem;

public abstract class BaseTitleFragmentActivity extends BaseDlgLoadingFragmentActivity implements
		ActionbarListener {

	public ActionbarNormalLayout actionbarLayout;

	@Override
	protected final void initTitleBar() {
		// Runs before the action bar is inflated, so content and overlay exist when
		// onTitleBarReady is called.
		initLoadingLayout();
		actionbarLayout = (ActionbarNormalLayout) CommonUtils.inflateView(
				mContext, R.layout.lion_layout_actionbar_normal);
		if (actionbarLayout != null) {
			actionbarLayout.attachToActivity(this);
			actionbarLayout.setActionbarBasicAction(this);
			// Called only when the action bar inflated.
			onTitleBarReady();
		}
	}

	protected abstract void initLoadingLayout();

	/**
	 * activity的标题栏视图层次结构设置完毕之后调用
	 */
	public void onTitleBarReady() {
	}

	@Override
	public void setTitle(int resId) {
		// Resolves the resource to text and takes the CharSequence path.
		setTitle(getString(resId));
	}

	public void setTitle(CharSequence title) {
		if (actionbarLayout != null) {
			actionbarLayout.setTitle(title);
		}
	}

	/**
	 * 设置标题的menu
	 * @param items
	 */
	public void setMenuItems(ActionbarMenuItem... items) {
		if (actionbarLayout != null) {
			actionbarLayout.addMenuItems(items);
		}
	}

	public void setTitleBarVisibility(int visibility) {
		if (actionbarLayout != null) {
			actionbarLayout.setVisibility(visibility);
		}
	}

	@Override
	public void onActionbarMenuClick(int position) {

	}

	@Override
	protected final void onReleaseTitleResources() {
		// Loading, pager and hover resources are released before the bar is detached.
		onReleaseLoadingResources();
		if (actionbarLayout != null) {
			actionbarLayout.setActionbarBasicAction(null);
			actionbarLayout = null;
		}
	}

	protected abstract void onReleaseLoadingResources();

}
