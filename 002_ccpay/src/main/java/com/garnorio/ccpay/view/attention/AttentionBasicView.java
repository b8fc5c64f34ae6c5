/*
 * Base for a TextView that toggles whether the user follows one entity. setAttentionId stores the
 * id and starting state, sets the label and makes the view its own click listener. A click turns
 * clicking off and hands off to the subclass's follow or unfollow hook, showing a loading dialog
 * with the subclass's text. Subclasses end a request through onRequestFailed, which closes the
 * dialog, shows a toast and turns clicking back on. The follow flag and label change only in
 * updateState, which setAttentionId, onMessage and onError call. The view registers with
 * ContextListeners when built and drops its dialog in onDetach.
 */
package com.garnorio.ccpay.view.attention;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.dialog.LoadingDialog;
import com.garnorio.ccpay.observer.ContextListeners;
import com.garnorio.ccpay.observer.Releasable;
import com.garnorio.ccpay.observer.follow.FollowStateListener;
import com.garnorio.ccpay.util.ToastUtils;

/**
 * 设置关注的TextView基类
 * 
 */
public abstract class AttentionBasicView extends TextView implements View.OnClickListener, FollowStateListener, Releasable {

	/**
	 * Set by setAttentionId; onMessage and onError compare against it, and subclasses send it with
	 * their requests.
	 */
	protected String attentionId;

	// 标识当前关注状态
	private boolean following;

	// Loading
	private LoadingDialog loadingDialog;

	public AttentionBasicView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 将自身添加至监听器中
		ContextListeners.getInstance().addListener(context, this);
	}

	public void setAttentionId(String id, boolean isAttention) {
		this.attentionId = id;
		this.following = isAttention;
		// 设置新的状态
		updateState(isAttention);
		// 设置点击事件
		setOnClickListener(this);
	}

	protected abstract String getUnfollowText();
	protected abstract String getFollowText();
	protected abstract String getSubmittingUnfollowText();
	protected abstract String getSubmittingFollowText();
	
	
	@Override
	public void onClick(View v) {
		// Clicking stays off until onRequestFailed turns it back on, so a second tap can't start
		// an overlapping request.
		this.setClickable(false);
		if (following) {
			requestUnfollow();
		} else {
			requestFollow();
		}
	}

	/**
	 * 发起关注的请求
	 * 
	 */
	protected void requestFollow() {
		// 显示loading
		showLoading(getSubmittingFollowText());
	}

	/**
	 * 发起取消关注的请求
	 * 
	 */
	protected void requestUnfollow() {
		// 显示loading
		showLoading(getSubmittingUnfollowText());
	}

	/**
	 * 设置新的关注状态
	 * 
	 * @param isAttention
	 */
	protected void updateState(boolean isAttention) {
		this.following = isAttention;
		if (isAttention) {
			this.setText(getUnfollowText());
		} else {
			this.setText(getFollowText());
		}
	}

	/**
	 * 显示loading
	 * 
	 * @param text
	 *            显示在Loading上的文字
	 */
	private void showLoading(String text) {
		// Closing any earlier dialog first means the view holds at most one LoadingDialog.
		dismissLoading();
		loadingDialog = new LoadingDialog(getContext(), text);
		loadingDialog.show();
	}

	/**
	 * 关闭Loading
	 * 
	 */
	private void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * 请求结束，关闭loading、提示信息并恢复点击事件
	 * 
	 * @param msg
	 */
	protected final void onRequestFailed(String msg) {
		// When the activity is finishing, nothing happens: clicking stays off and the dialog is
		// dismissed only by onDetach.
		if (!CommonUtils.isActivityFinishing(getContext())) {
			// 关闭loading
			dismissLoading();
			// 提示信息
			ToastUtils.showLongToast(getContext(), msg);
			// 设置点击事件
			setClickable(true);
		}
	}

	@Override
	public final void onMessage(String entityID) {
		// equals is called on entityID, so a null entityID would throw; a null attentionId simply
		// never matches.
		if (entityID.equals(attentionId)) {
			updateState(true);
		}
	}

	@Override
	public final void onError(String entityID) {
		if (entityID.equals(attentionId)) {
			updateState(false);
		}
	}

	@Override
	public void onDetach() {
		dismissLoading();
	}

}
