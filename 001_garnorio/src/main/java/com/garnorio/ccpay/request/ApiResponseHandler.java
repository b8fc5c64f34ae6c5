/*
 * Bridges the loopj AsyncHttpResponseHandler to an ApiResponseCallback. Start and finish pass
 * straight through. A 200 body is decoded with the handler's charset and passed on as a string. A
 * failure is reported with its status code and one fixed message. Success and failure are not
 * delivered once the context is finishing.
 */
package com.garnorio.ccpay.request;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.util.Logger;

import org.apache.http.Header;

class ApiResponseHandler extends AsyncHttpResponseHandler {
	final Context context;
	final ApiHttpClient mClient;
	final ApiResponseCallback mCallback;  //响应回调

	ApiResponseHandler(ApiHttpClient httpClient, ApiResponseCallback responseCallback, Context context) {
		mClient = httpClient;
		mCallback = responseCallback;
		this.context = context;
	}

	@Override
	public void onStart() {
		if (mCallback != null) {
			mCallback.onStart();
		}
	}

	@Override
	public void onFinish() {
		if (mCallback != null) {
			mCallback.onFinish();
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		         Logger.log("onSuccess--------------------------");
		if (CommonUtils.isActivityFinishing(context)) {
			return;
		}
		// Only status 200 reaches the callback. Another success status, or an exception while
		// decoding or inside the callback, produces no call.
		if (statusCode == 200) {
			try {
				String string = new String(responseBody, getCharset());
				if (mCallback != null) {
					mCallback.onSuccess(null, string);
				}
			} catch (Exception e) {

			}
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		if (CommonUtils.isActivityFinishing(context)) {
			return;
		}
		
		if (mCallback != null) {
			mCallback.onFailure(statusCode, "网络请求错误");   //统一处理错误提示
		}
	}
}
