/*
 * Follow toggle for a forum section. It supplies the four labels and turns the base follow and
 * unfollow hooks into FollowForumSectionRequest and CancelFollowForumSectionRequest calls that
 * carry attentionId and mType. The pending requests sit in package-visible fields that the two
 * callbacks read; onDetach clears them, the stored bean and this view's FollowCache registration.
 */
package com.garnorio.ccpay.view.attention;

import android.content.Context;
import android.util.AttributeSet;

import com.garnorio.ccpay.model.CommunityPlateBean;
import com.garnorio.ccpay.observer.callback.FollowCache;
import com.garnorio.ccpay.observer.follow.FollowListeners;
import com.garnorio.ccpay.e.b.follow.CancelFollowForumSectionRequest;
import com.garnorio.ccpay.e.b.follow.FollowForumSectionRequest;

/**
 * 专区设置关注的TextView
 * 
 */
public class AttentionPlateView extends AttentionBasicView {

	// 关注、取消关注请求
	FollowForumSectionRequest submitRequest;
	/**
	 * Package-private so AttentionCancelCallback can read its message; null means no unfollow was
	 * sent or the view was detached.
	 */
	CancelFollowForumSectionRequest cancelRequest;

	// 关注类型
	protected String mType;

	// 实体信息bean
	private CommunityPlateBean plateItemBean;

	public AttentionPlateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		FollowListeners followListeners = FollowCache.getInstance();
		FollowListeners followListeners2 = followListeners;
		// The contains check keeps a single entry for this view in the shared listener list;
		// onDetach removes it.
		if (!followListeners.listeners.contains(this)) {
			followListeners2.listeners.add(this);
		}
	}

	@Override
	protected final String getUnfollowText() {
		return "取消关注";
	}

	@Override
	protected final String getFollowText() {
		return "关注";
	}

	@Override
	protected final String getSubmittingUnfollowText() {
		return "正在取消关注，请稍候...";
	}

	@Override
	protected final String getSubmittingFollowText() {
		return "正在提交关注信息，请稍候...";
	}

	/**
	 * 设置当前状态
	 * 
	 * @param id
	 *            专区id
	 * @param type
	 *            关注类型
	 * @param isAttention
	 *            是否已经关注
	 */
	public void setAttentionId(String id, String type, boolean isAttention) {
		// mType is stored after the base call; a click that builds a request is the first thing to
		// read it.
		super.setAttentionId(id, isAttention);
		// 类型
		this.mType = type;
	}

	public void setEntityCommunityPlateItemBean(CommunityPlateBean plateItemBean) {
		// 实体信息的bean
		this.plateItemBean = plateItemBean;
	}

	@Override
	protected final void requestFollow() {
		super.requestFollow();
		// 发起请求
		submitRequest = new FollowForumSectionRequest(getContext(), attentionId, mType, new AttentionSubmitCallback(this));
		submitRequest.send();
	}

	@Override
	protected final void requestUnfollow() {
		super.requestUnfollow();
		// 发起请求
		cancelRequest = new CancelFollowForumSectionRequest(getContext(), attentionId, mType, new AttentionCancelCallback(this));
		cancelRequest.send();
	}

	@Override
	protected final void updateState(boolean isAttention) {
		super.updateState(isAttention);

		if (plateItemBean != null) {
			CommunityPlateBean bean = plateItemBean;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();

		plateItemBean = null;

		FollowCache.getInstance().listeners.remove(this);

		submitRequest = null;
		cancelRequest = null;
	}
}
