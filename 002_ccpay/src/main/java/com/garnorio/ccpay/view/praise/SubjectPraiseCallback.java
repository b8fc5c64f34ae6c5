/*
 * Handles the reply to a post praise request by showing a success text or the server's message
 * through the view's showToast, which stays silent once the activity is finishing. The count and
 * selection are changed only by onPraised.
 */
package com.garnorio.ccpay.view.praise;

import com.garnorio.ccpay.request.ApiCallback;

final class SubjectPraiseCallback extends ApiCallback {
	private CommunitySubjectPraiseView view;

	SubjectPraiseCallback(CommunitySubjectPraiseView communitySubjectPraiseView) {
		view = communitySubjectPraiseView;
	}

	@Override
	public final void onSuccess(Object taskResult) {
		super.onSuccess(taskResult);
		// 请求成功的方法
		view.showToast("点赞成功~");
	}

	// 请求失败时执行的方法
	@Override
	public final void onFailure(int status, String message) {
		super.onFailure(status, message);
		// 请求失败,提示信息
		view.showToast(message);
	}

}
