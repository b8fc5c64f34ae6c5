/*
 * Callback for a CompositeRequest reply. Start and finish are forwarded. The body is parsed as
 * JSON and handed to the composite's parseResponse, and the result becomes a success or a failure
 * on the request's ApiCallback. It does not run handleResponse's code 1010 check or the
 * finishing-context check. Only a cancelled request is ignored.
 */
package com.garnorio.ccpay.request;

import org.json.JSONObject;

/*
 * 复合请求的回调
 */
class CompositeCallback extends ApiResponseCallback {
	final CompositeRequest request;

	CompositeCallback(CompositeRequest compositeRequest) {
		request = compositeRequest;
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

	public void onSuccess(ApiResponse apiResponse, String str) {
		super.onSuccess(apiResponse, str);
		if (request.mCancel) {
			return;   //这个请求已经取消了，直接返回
		}
		
		try {
			//这里直接解析返回的信息
			JSONObject j = new JSONObject(str);
			Object createResult = request.parseResponse(j);
			// A null result, a non-200 pair and a parse exception all end in onFailure below, so
			// its cancel check applies to each.
			if (createResult == null) {
				onFailure(-1, "数据解析出错");
			} else {
				ResultPair resultPair = (ResultPair) createResult;
				// 200 is what CompositeRequest.parseResponse returns when no sub-request reported
				// an error.
				if (resultPair != null && ((Integer) resultPair.first).intValue() == 200) {
					//成功的回调
					if (request.callback != null) {
						try {
							request.callback.onSuccess(createResult);
						} catch (Exception e) {
							e.getMessage();
						}
					}
					
				} else {
				
					if (request.callback != null) {
						if (resultPair.second != null && resultPair.second instanceof String) {
							// The sub-request's own error code is passed on. Its message is
							// kept only when it is a String.
							onFailure((Integer) resultPair.first, (String) resultPair.second);
						}else {
							onFailure(-1, "数据解析出错");
						}
					}
				}
			}
			
	
		} catch (Exception e1) {
			e1.printStackTrace();
			// Reached on invalid JSON or a failed cast, and reported with code -1.
			onFailure(-1, "数据解析出错");
		}

	}

	//	通知失败信息
	@Override
	public void onFailure(int errorNo, String msg) {
		super.onFailure(errorNo, msg);
		if (request.mCancel) {
			return;   //这个请求已经取消了，直接返回
		}
		if (request.callback != null) {
			request.callback.onFailure(errorNo, msg);
		}
	}

	@Override
	public void onSuccess(ApiResponse apiResponse, Object obj) {
		onSuccess(apiResponse, (String) obj);
	}
}
