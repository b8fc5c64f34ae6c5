/*
 * Handles the result of an AttentionPlateView follow request. Success and failure both pass
 * submitRequest's message to onRequestFailed, which closes the loading dialog, shows a toast and
 * turns clicking back on; once onDetach has cleared submitRequest, it returns without doing
 * anything.
 */
package com.garnorio.ccpay.view.attention;

import com.garnorio.ccpay.request.ApiCallback;

final class AttentionSubmitCallback extends ApiCallback {
	private AttentionPlateView view;

	AttentionSubmitCallback(AttentionPlateView attentionPlateView) {
		view = attentionPlateView;
	}

	@Override
	public final void onSuccess(Object obj) {
		if (view.submitRequest == null) {
			return;
		}
		// 请求结束，提示信息
		view.onRequestFailed(view.submitRequest.getMessage());
	}

	@Override
	public final void onFailure(int code, String msg) {
		if (view.submitRequest == null) {
			return;
		}
		// 请求失败的方法
		view.onRequestFailed(view.submitRequest.getMessage());
	}
}
