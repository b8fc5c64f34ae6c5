/*
 * Forum-section follow toggle for the detail screen. Each time setAttentionId is called, the
 * caller's flag holds only until a HasFollowForumSectionRequest reports the server's state through
 * PlateDetailAttentionCallback.
 */
package com.garnorio.ccpay.view.attention;

import android.content.Context;
import android.util.AttributeSet;

import com.garnorio.ccpay.e.b.follow.HasFollowForumSectionRequest;

/**
 * 专区详情页面设置关注的TextView
 * 
 */
public class PlateDetailAttentionView extends AttentionPlateView {

	// 专区详情请求
	HasFollowForumSectionRequest detailRequest;

	public PlateDetailAttentionView(Context context, AttributeSet attrs) {
		super(context, attrs);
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
	@Override
	public void setAttentionId(String id, String type, boolean isAttention) {
		super.setAttentionId(id, type, isAttention);

		// 查询关注状态
		detailRequest = new HasFollowForumSectionRequest(getContext(), attentionId, mType, new PlateDetailAttentionCallback(this));
		detailRequest.send();
	}

	@Override
	public final void onDetach() {
		super.onDetach();
		detailRequest = null;
	}

}
