/*
 * Shows the author header of a post or comment: the avatar with a VIP level badge, the nickname
 * with level and gender through CustomerInfoLayout, and a time line. The constructor resolves the
 * child ids by name, onFinishInflate finds the views, and then setCommunitySubjectUserInfo fills
 * them. CommunityCommentLayout passes the floor label and relative time as the time text.
 * recycle() detaches the avatar listener and nulls the children, after which the setter cannot be
 * used.
 */
package com.garnorio.ccpay.widget.community;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.observer.ContextListeners;
import com.garnorio.ccpay.observer.Releasable;
import com.garnorio.ccpay.sdk.CCPaySdk;
import com.garnorio.ccpay.util.ToastUtils;
import com.garnorio.ccpay.view.VipImageView;
import com.garnorio.ccpay.widget.CustomerInfoLayout;

/**
 * Acts as its own avatar click listener and as a Releasable for the context cleanup.
 */
public class CommunitySubjectUserInfoLayout extends LinearLayout implements
		View.OnClickListener, Releasable {
	/**
	 * 头像
	 */
	private VipImageView avatarView;

	/**
	 * 昵称
	 */
	private CustomerInfoLayout customerInfoLayout;

	/**
	 * 发布时间
	 */
	private TextView timeView;
	/**
	 * The child ids are cached by the constructor so that onFinishInflate only does lookups.
	 */
	private int avatarId;
	private int customerInfoId;
	private int timeId;

	public CommunitySubjectUserInfoLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		ContextListeners.getInstance().addListener(context, this);
		avatarId = ToastUtils.getResourceId(getContext(),"layout_subject_item_customer_icon", "id");
		customerInfoId = ToastUtils.getResourceId(getContext(),"layout_customer_info", "id");
		timeId = ToastUtils.getResourceId(getContext(),"layout_subject_item_customer_time", "id");
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		avatarView = (VipImageView) findViewById(avatarId);
		customerInfoLayout = (CustomerInfoLayout) findViewById(customerInfoId);
		timeView = (TextView) findViewById(timeId);
		// The avatar listener is attached only when the avatar view exists in the inflated layout.
		if (avatarView != null) {
			avatarView.setOnClickListener(this);
		}
	}

	public void setCommunitySubjectUserInfo(String customerId, int customerVip,
			String avatarUrl, String customerName, int customerLevel,
			boolean customerGender, String timeInfo) {
		int resId = ToastUtils.getResourceId(
				CCPaySdk.getInstance().getContext(), "lion_user_noavatar",
				"drawable");
		// A missing or failed avatar falls back to the no-avatar drawable, looked up through the
		// SDK context.
		CommonUtils.displayImage(avatarUrl, avatarView,
				CommonUtils.buildDisplayOptions(resId));
		// The VIP level is set on the avatar view, separately from the user level shown in the
		// info layout.
		avatarView.setVipLevel(customerVip);
		// 昵称
		customerInfoLayout.setCustomerInfo(customerName, customerLevel,
				customerGender);
		// 发布时间
		timeView.setText(timeInfo);

	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void release() {
		recycle();
	}

	/**
	 * Empties the CustomerInfoLayout's children and drops every child reference;
	 * setCommunitySubjectUserInfo must not follow this.
	 */
	public final void recycle() {
		if (avatarView != null) {
			avatarView.setOnClickListener(null);
			avatarView = null;
		}
		if (customerInfoLayout != null) {
			customerInfoLayout.removeAllViews();
			customerInfoLayout = null;
		}
		timeView = null;
	}
}
