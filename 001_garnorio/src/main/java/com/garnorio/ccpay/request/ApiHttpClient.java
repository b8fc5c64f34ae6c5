/*
 * Holds the user token and logout listener for the whole process and sends requests as form POSTs.
 * post2 builds a fresh synchronous or asynchronous client for each call with a 10-second timeout.
 * It can add the token and device information as headers. It then hands the response to an
 * ApiResponseHandler, which reports back through the given callback. onLoginOut lets request code
 * notify the registered logout listener.
 */
package com.garnorio.ccpay.request;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.garnorio.ccpay.util.AppConfig;
import com.garnorio.ccpay.util.DeviceInfo;
import com.garnorio.ccpay.util.Logger;
import com.garnorio.ccsdk.SdkLogoutListener;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * sdk全局参数
 * 
 */
public class ApiHttpClient {

	public static final String secretKey = AppConfig.SECRET_KEY;
	public static final String apiKey = AppConfig.API_KEY;
	public static final String baseUrl = AppConfig.BASE_URL;
	
	private static ApiHttpClient instance;
	
	private String mToken;  //用户本地token值
	private SdkLogoutListener mSdkLogoutListener;   //用户登录失效回调

	/**
	 * Created lazily under a class lock, so concurrent first calls share one instance.
	 */
	public static ApiHttpClient getInstance() {
		synchronized (ApiHttpClient.class) {
			if (instance == null) {
				instance = new ApiHttpClient();
			}
		}
		return instance;
	}

	public void setToken(String token) {
		this.mToken = token;
	}

	/**
	 * 发起请求
	 * 
	 * @param context 上下文对象
	 * @param url  请求地址
	 * @param params  请求参数
	 * @param isSyn  isSyn是否同步
	 * @param isSendClientInfo  是否将客户端信息放入头部
	 * @param callback  返回回调
	 */
	public void post2(Context context, String url, RequestParams params, boolean isSyn, boolean isSendClientInfo, ApiResponseCallback callback) {

		// 请求参数
		JSONObject headerClient = new JSONObject();
		try {
			// If mToken is null, JSONObject.put drops the key, so the header carries an empty
			// object.
			headerClient.put("authorization_token", mToken);   //请求token
		} catch (JSONException e) {
			e.printStackTrace();
		}

		AsyncHttpClient client = null;
		// SyncHttpClient runs the request and its handler on the calling thread before post
		// returns. AsyncHttpClient returns at once.
		if (isSyn) {
			client = new SyncHttpClient();
		} else {
			client = new AsyncHttpClient();
		}
		client.setTimeout(10000);
		Logger.log("isUseSynchronousMode:" + isSyn);
		Logger.log("client:" + client);

		// When this is false, neither the token header nor the device header is sent.
		if (isSendClientInfo) {
			client.addHeader("X-Client-User", headerClient.toString());
			client.addHeader("X-Client-Event", DeviceInfo.getInstance(context).toJson());  //增加客户端信息
		}

		client.post(context, url, params, new ApiResponseHandler(this, callback, context));
	}
	
	public void setLogoutListener(SdkLogoutListener listener) {
		mSdkLogoutListener = listener;
	}
	
	protected void onLoginOut() {
		if (mSdkLogoutListener != null) {
			mSdkLogoutListener.onLoginOut();
		}
	}
	
	public void clearToken() {
		// Sets an empty string rather than null, so the user header still carries the key, with an
		// empty value.
		mToken = "";
	}
}
