/*
 * A click listener that does nothing; LoadingLayout sets it on its loading view.
 */
package com.garnorio.ccpay.widget;

import android.view.View;

/**
 * 空实现的点击事件监听器.屏蔽下层点击事件
 *
 */
final class EmptyClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View view) {

	}
}
