/*
 * Shows a customer's nickname, level and an auth badge inside a ResizeLayout. The three view ids
 * are resolved by name in the constructor, the views are bound once inflation finishes, and
 * release drops them. It registers with ContextListeners so release can be triggered for its
 * context.
 */
package com.garnorio.ccpay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.ccpay.observer.ContextListeners;
import com.garnorio.ccpay.observer.Releasable;
import com.garnorio.ccpay.util.ToastUtils;

public class CustomerInfoLayout extends ResizeLayout implements Releasable {
	
	private TextView nameView;
	private TextView levelView;
	private ImageView authIcon;
	private int nameResId;
	private int levelResId;
	private int authResId;

	public CustomerInfoLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		ContextListeners.getInstance().addListener(context, CustomerInfoLayout.this);
		// Resolving ids here means onFinishInflate only has to call findViewById.
		this.nameResId = ToastUtils.getResourceId(context, "layout_customer_info_item_name", "id");
		this.levelResId = ToastUtils.getResourceId(context, "layout_customer_info_item_lv", "id");
		this.authResId = ToastUtils.getResourceId(context, "layout_customer_info_item_auth", "id");
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.nameView = (TextView) findViewById(nameResId);
		this.levelView = (TextView) findViewById(levelResId);
		this.authIcon = (ImageView) findViewById(authResId);
	}
	
	/**
	 * Must be called after inflation and before release, since the three views are used without
	 * null checks. Level 5 is shown as "L5", and GONE removes the badge's space rather than just
	 * hiding it.
	 */
	public void setCustomerInfo(String nickName, int lv, boolean authed){
		nameView.setText(nickName);
		levelView.setText(String.format("L%s", lv));
		authIcon.setVisibility(authed ? View.VISIBLE : View.GONE);
	}
	
	public void setNameColor(int color){
		// Unlike setCustomerInfo, this is a no-op before inflation or after release.
		if(nameView != null){
			nameView.setTextColor(color);
		}
	}

	@Override
	public final void release() {
		// Dropping the references leaves setCustomerInfo unusable until the views are bound again.
		nameView = null;
		levelView = null;
		authIcon = null;
	}
}
