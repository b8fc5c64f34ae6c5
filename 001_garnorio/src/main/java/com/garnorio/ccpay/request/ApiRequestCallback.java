/*
 * Adapts the HTTP layer's callbacks for one BaseRequest. Start and finish go straight to the
 * request's ApiCallback. A response body goes to request.handleResponse. Results are dropped when
 * the request's context is finishing or the request was cancelled.
 */
package com.garnorio.ccpay.request;

import com.garnorio.ccpay.adapter.CommonUtils;

import org.json.JSONException;

class ApiRequestCallback extends ApiResponseCallback {
	final BaseRequest request;

	ApiRequestCallback(BaseRequest baseRequest) {
		request = baseRequest;
	}

	@Override
	public void onStart() {
		if (request.callback != null) {
			request.callback.onStart();
		}
	}

	@Override
	public void onFinish() {
		if (request.callback != null) {
			request.callback.onFinish();
		}
	}

	public void onSuccess(ApiResponse resp, String content) {
		super.onSuccess(resp, content);
		// Drops the result when the context is finishing, so nothing reaches a screen that is
		// closing.
		if (CommonUtils.isActivityFinishing(request.mContext)) {
			return;
		}
		
		if (request.mCancel) {
			return;   //请求被取消了直接返回
		}
		
		try {
			request.handleResponse(content);
		} catch (JSONException e) {
			e.printStackTrace();
			// A JSON error goes through onFailure, which runs the same finishing and cancel checks
			// before reporting code -1.
			onFailure(-1, "网络请求错误");
		}
	}

	@Override
	public void onFailure(int errorNo, String msg) {
		super.onFailure(errorNo, msg);
		if (CommonUtils.isActivityFinishing(request.mContext)) {
			return;
		}
		
		if (request.mCancel) {
			return;   //请求被取消了直接返回
		}
		
		if (request.callback != null) {
			request.callback.onFailure(errorNo, msg);
		}
	}

	@Override
	public void onSuccess(ApiResponse resp, Object content) {
		onSuccess(resp, (String) content);
	}
}
