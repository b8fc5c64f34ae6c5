/*
 * Back button click handler. It reads the layout's actionListener at click time and calls goBack,
 * and does nothing while that listener is null, as after onActivityDestroy.
 */
package com.garnorio.ccpay.widget.actionbar;

import android.view.View;

/**
 * 返回按钮点击事件监听器
 *
 */
class NormalBackClickListener implements View.OnClickListener {

	final ActionbarNormalLayout outerLayout;
	
	NormalBackClickListener(ActionbarNormalLayout activityHandlerLayout) {
		this.outerLayout = activityHandlerLayout;
	}
	
	public void onClick(View v) {
		if (outerLayout.actionListener != null) {
			outerLayout.actionListener.goBack();
		}
	}
}
