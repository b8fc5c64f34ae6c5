/*
 * Wraps a footer TextView in a FrameLayout. The footer's visibility and its clickable state, which
 * this view reports as its own isClickable, are driven through setFooterVisible. A
 * FooterClickListener is attached to the text, and a CardTypeSelectCallback is held as the footer
 * action. It registers with ContextListeners so release can clear both.
 */
package com.garnorio.ccpay.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garnorio.ccpay.adapter.CardTypeSelectCallback;
import com.garnorio.ccpay.observer.ContextListeners;
import com.garnorio.ccpay.observer.Releasable;
import com.garnorio.ccpay.util.ToastUtils;

public class FooterView extends FrameLayout implements Releasable {

	private TextView footerText;
	/**
	 * Package-private, so other classes in this package can read the callback.
	 */
	CardTypeSelectCallback footerAction;
	
	public FooterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ContextListeners.getInstance().addListener(context, FooterView.this);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		footerText = (TextView) findViewById(ToastUtils.getResourceId(getContext(), "layout_footerview", "id"));
		if(footerText != null){
			footerText.setOnClickListener(new FooterClickListener(this));
			// The footer starts out not clickable even though it has a listener attached.
			footerText.setClickable(false);
		}
	}
	
	/**
	 * tip is always empty and doAction always false here, so the text never changes and the footer
	 * is always made non-clickable; only its visibility follows the argument.
	 */
	public final void setFooterVisible(boolean visible){
		boolean doAction = false;
		String tip = "";
		if (footerText != null) {
			if (!TextUtils.isEmpty(tip)) {
				footerText.setText(tip);
			}
			footerText.setClickable(doAction);
			footerText.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}
	
	@Override
	public boolean isClickable() {
		// Reports the footer text's clickability, and false before inflation or after release.
		return footerText != null && footerText.isClickable();
	}
	
	public void setFooterAction(CardTypeSelectCallback footerAction){
		this.footerAction = footerAction;
	}

	@Override
	public final void release() {
		footerAction = null;
		// The click listener is removed before the reference is dropped, so the TextView no longer
		// points back to this view.
		if(footerText != null){
			footerText.setOnClickListener(null);
			footerText = null;
		}
	}
}
