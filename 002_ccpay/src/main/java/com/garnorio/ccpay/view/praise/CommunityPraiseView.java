/*
 * Base TextView that shows a formatted praise count for one entity and lets the user praise it
 * once. setPraiseData sets the count and id, can persist a praised state through sendPraise, and
 * selects the view when isPraised says so. A click asks isPraised again and then either calls
 * requestPraise or shows a toast saying the user has already praised. Subclasses decide how praise
 * is stored, checked and sent.
 */
package com.garnorio.ccpay.view.praise;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.observer.ContextListeners;
import com.garnorio.ccpay.observer.Releasable;
import com.garnorio.ccpay.sdk.CCPaySdk;
import com.garnorio.ccpay.util.ToastUtils;

/**
 * 社区点赞数TextView
 * 
 */
public abstract class CommunityPraiseView extends TextView implements Releasable {
	// 点赞数
	protected int praiseCount;
	// 唯一标识
	protected String entityId;
	/**
	 * Read once at construction, whereas performClick asks CCPaySdk for the current user id on
	 * every click.
	 */
	private String userId;

	public CommunityPraiseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 将自身添加至监听器中
		ContextListeners.getInstance().addListener(context, this);
		// 当前用户的id
		userId = CCPaySdk.getInstance().getUserId();
		setClickable(true);
	}

	/**
	 * 设置点赞实体的点赞数量和唯一标识
	 * 
	 * @param praiseCount
	 * @param entityId
	 */
	public void setPraiseData(int praiseCount, String entityId, boolean isTencent) {
		this.praiseCount = praiseCount;
		this.entityId = entityId;
		updateCountText();

		// Saving comes before the selection check, so the selection is computed after any save.
		if (isTencent) {
			// 保存点赞状态
			sendPraise(entityId, userId);
		}

		// 改变选中状态
		setSelected(isPraised(this.entityId, userId));
	}

	/**
	 * 判断当前实体是否已经点过赞
	 * 
	 * @param entityID
	 * @param userId
	 * @return
	 */
	protected abstract boolean isPraised(String entityID, String userId);

	protected abstract void sendPraise(String entityId, String userId);

	/**
	 * 显示点赞数据
	 * 
	 */
	protected final void updateCountText() {
		setText(CommonUtils.formatCount(praiseCount));
	}

	@Override
	public boolean performClick() {
		// The base call runs first, so any registered OnClickListener fires and its result is
		// returned whatever happens below.
		boolean result = super.performClick();

		// 如果未点击过赞
		if (!isPraised(entityId, CCPaySdk.getInstance().getUserId())) {
			// 请求点赞
			requestPraise();
		} else {
			ToastUtils.showLongToast(getContext(), "您已经点过赞,请不要重复操作~");
		}
		return result;
	}

	/**
	 * 提示信息
	 * 
	 * @param message
	 */
	protected final void showToast(String message) {
		if (!CommonUtils.isActivityFinishing(getContext())) {
			ToastUtils.showLongToast(getContext(), message);
		}
	}

	/**
	 * 请求点赞接口
	 * 
	 */
	protected abstract void requestPraise();

	@Override
	public void onDetach() {

	}

}
