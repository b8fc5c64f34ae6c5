/*
 * Shows who posted a subject or comment: an avatar carrying a VIP level badge, the name, level and
 * mark drawn by CustomerInfoLayout, and a preformatted time string. CommunityCommentLayout fills
 * it through setCommunitySubjectUserInfo, passing a floor label and time as the time text. Views
 * are bound after inflation. The layout registers with ContextListeners so onActivityDestroy can
 * detach the avatar listener and empty the info layout.
 */
package com.garnorio.ccpay.widget.community;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnorio.ccpay.observer.ActivityDestroyListener;
import com.garnorio.ccpay.observer.ContextListeners;
import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.view.VipImageView;
import com.garnorio.ccpay.widget.CustomerInfoLayout;
import com.garnorio.pay.sdk.community.R;

/**
 * 社区主题发表者的信息
 * 头像(会有vip等级标识)
 * 昵称(会有标识)
 * 还会包括帖子发表时间
 */
public class CommunitySubjectUserInfoLayout extends LinearLayout implements OnClickListener, ActivityDestroyListener {
	
	/** 头像 */
	private VipImageView avatarView;
	/** 昵称 标记 */
	private CustomerInfoLayout customerInfoLayout;
	/** 时间 */
	private TextView timeView;
	public CommunitySubjectUserInfoLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		ContextListeners.getInstance().addListener(context, this);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindViews(this);
	}
	
	/**
	 * 绑定view
	 * @param view
	 */
	private void bindViews(View view) {
		avatarView = (VipImageView) view.findViewById(R.id.lion_layout_subject_item_customer_icon);
		customerInfoLayout = (CustomerInfoLayout) view.findViewById(R.id.lion_layout_customer_info);
		timeView = (TextView) view.findViewById(R.id.lion_layout_subject_item_customer_time);
		// The avatar click is routed to this class's own onClick.
		if (avatarView != null) {
			avatarView.setOnClickListener(this);
		}
	}
	
	@Override
	public void onClick(View v) {
		// 头像点击暂不处理
	}
	
	/**
	 * 设置数据
	 * @param userId 用户id
	 * @param vipLevel 用户的vip等级
	 * @param avatar 用户头像
	 * @param name 用户名称
	 * @param level 用户等级
	 * @param isMark 用户是否是特殊标记的
	 * @param timeStr 用户发帖时间
	 */
	public void setCommunitySubjectUserInfo(final String userId, int vipLevel, String avatar, String name, 
			int level, boolean isMark, String timeStr) {
		// 加载头像
		CommonUtils.displayImage(avatar, avatarView, CommonUtils.buildDisplayOptions(R.drawable.lion_user_noavatar));
		// The avatar is loaded with the no-avatar drawable as its display option, and the VIP
		// level is set on the same view. This method uses avatar, vipLevel, name, level, isMark
		// and timeStr; userId is not read.
		avatarView.setVipLevel(vipLevel);
		// Name, level and the special-mark flag are handed together to the child layout, which
		// draws them.
		customerInfoLayout.setCustomerInfo(name, level, isMark);
		// The time string is shown exactly as the caller formatted it.
		timeView.setText(timeStr);
	}
	
	/**
	 * The click listener is detached before the avatar reference is dropped, and the info layout's
	 * own children are removed.
	 */
	@Override
	public void onActivityDestroy() {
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
