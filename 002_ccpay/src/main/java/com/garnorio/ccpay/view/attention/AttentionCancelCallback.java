/*
 * Handles the result of an AttentionPlateView unfollow request. On success and on failure alike,
 * it passes the request's own message to onRequestFailed, which closes the loading dialog, shows
 * it as a toast and turns clicking back on; once onDetach has cleared cancelRequest, it does
 * nothing.
 */
package com.garnorio.ccpay.view.attention;

import com.garnorio.ccpay.request.ApiCallback;

final class AttentionCancelCallback extends ApiCallback {
	private AttentionPlateView view;

	AttentionCancelCallback(AttentionPlateView attentionPlateView) {
		view = attentionPlateView;
	}

	@Override
	public final void onSuccess(Object obj) {
		// 请求结束，提示信息
		if (view.cancelRequest == null) {
			return;
		}
		view.onRequestFailed(view.cancelRequest.getMessage());
	}

	@Override
	public final void onFailure(int code, String msg) {
		// 请求失败的方法
		if (view.cancelRequest == null) {
			return;
		}
		view.onRequestFailed(view.cancelRequest.getMessage());
	}
}
