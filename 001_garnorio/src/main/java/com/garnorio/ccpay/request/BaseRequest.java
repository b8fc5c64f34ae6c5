/*
 * Base for a single API call. A subclass sets apiName, adds its own parameters in fillParams and
 * turns the JSON reply into a ResultPair in parseResponse. send builds the signed parameters,
 * fills the URL format with apiName and the token, and posts the JSON as the data field through
 * ApiHttpClient with an ApiRequestCallback. The reply comes back through handleResponse. It checks
 * for code 1010 under apiName; otherwise it reports the parsed pair to the ApiCallback.
 * buildParams must run before getToken, because it is what sets mToken and tokenInited.
 */
package com.garnorio.ccpay.request;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.content.Context;
import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.garnorio.ccpay.manager.ListenerRegistry;
import com.garnorio.ccpay.sdk.SDK;
import com.garnorio.ccpay.util.AppConfig;
import com.garnorio.ccpay.util.ChannelReader;
import com.garnorio.ccpay.util.Logger;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRequest extends PrioritizedTask {
	
	protected static final String TAG = BaseRequest.class.getSimpleName();
	

	/**
	 * Shared pair with code -1 for subclasses to return when parsing fails. handleResponse reports
	 * it as a failure with the message "Error".
	 */
	public static final ResultPair ERROR_RESULT = new ResultPair(-1, "Error");
	
	protected String mToken = "";  //请求参数加密后的token值
	public String apiName = "";
	protected Context mContext;   //请求上下文对象
	protected ApiCallback callback; //服务器返回
	
	/**
	 * Once set true, the response callbacks drop both success and failure for this request.
	 */
	public boolean mCancel;
	
	protected boolean tokenInited = false;   //token是否已经存在标志
	

	public BaseRequest(Context context, ApiCallback callback) {
		mContext = context;
		this.callback = callback;
	}

	public abstract void fillParams(TreeMap treeMap);//添加子类自身的请求参数

	//解析返回值并赋值
	public abstract Object parseResponse(JSONObject jSONObject);


	@Override
	public int getPriority() {
		// Fixed priority 8. Under PrioritizedTask's ordering, a higher number sorts first.
		return 8;
	}


	@Override
	public boolean execute() {
		send();
		return true;
	}

	/*包装请求参数：
	  按key排序拼接非空参数，再拼接接口名和secretKey，计算得到token
	*/
	public JSONObject buildParams() {
		JSONObject jSONObject = new JSONObject();
		JSONObject jSONObject1 = new JSONObject();
		try {
			String str;
			// Entries are joined in sorted key order, so the same parameters always give the same
			// signed string.
			TreeMap treeMap = new TreeMap();//设置TreeMap按照key排序
			fillParams(treeMap);
			// These shared keys are put after fillParams, so they replace any value a subclass put
			// under the same key.
			treeMap.put("apiKey", ApiHttpClient.apiKey);
			treeMap.put("developerKey", SDK.getInstance().getDeveloper_key());
			treeMap.put("packageId", SDK.getInstance().getAppId());
			treeMap.put("user_id", SDK.getInstance().getUserId());
			treeMap.put("sdk_packageName", SDK.getInstance().getSdkVersionPkg());
			treeMap.put("sdk_versionCode", SDK.getInstance().getSdkVersionCode());
			treeMap.put("channelId", ChannelReader.getInstance(mContext).getChannel());
			
			Iterator iter = treeMap.entrySet().iterator();
			StringBuilder stringBuilder = new StringBuilder();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				
				str = (String) entry.getKey();
				Object object = entry.getValue();
				jSONObject1.put(str, object);
				// Each non-null entry goes into the JSON, but only values whose text is neither
				// empty nor "null" are signed. For example, subclass values a=1, b empty and c=x
				// with apiName api start the string as "a=1&c=x&" (with the shared keys merged in
				// by order). The string then ends "api&" and the secret key, and its MD5 becomes
				// the token.
				if (object != null && !"".equals(object.toString()) && !"null".equals(object.toString())) {
					stringBuilder.append((String) entry.getKey());
					stringBuilder.append("=");
					stringBuilder.append(entry.getValue());
					stringBuilder.append("&");
				}
			}
			stringBuilder.append(apiName);
			stringBuilder.append("&");
			stringBuilder.append(ApiHttpClient.secretKey);
			
			str = stringBuilder.toString();
			mToken = CommonUtils.md5(str);
			tokenInited = true;
			jSONObject1.put("token", mToken);
			// The fields plus the token are nested under apiName as {apiName: {..., token}}. If
			// anything before this line throws, the returned object is empty.
			jSONObject.put(apiName, jSONObject1);
		} catch (Exception e) {
		}

		return jSONObject;
	}

	/**
	 * Only logs when buildParams has not run. The JSON argument is not read.
	 */
	public String getToken(JSONObject jSONObject) {
		if (!tokenInited) {
			Log.e(TAG, "Error : " + apiName + "'s token is not inited");
		}
		return mToken;
	}


	//	请求执行
	public void send() {
		Logger.log("postRequest");
		JSONObject buildParams = buildParams();
		String token = getToken(buildParams);
		// The URL format receives apiName first and the token second.
		String url = String.format(AppConfig.getApiUrlFormat(), apiName, token);
		RequestParams requestParams = new RequestParams();
		requestParams.put("data", buildParams.toString());
		ApiHttpClient.getInstance().post2(mContext, url, requestParams, isSynchronous(), isSendClientInfo(), new ApiRequestCallback(this));
	}

	/**
	 * start, request, postRequest and sendRequest all do the same as send.
	 */
	public void start() {
		send();
	}

	public void request() {
		send();
	}

	public void postRequest() {
		send();
	}

	public void sendRequest() {
		send();
	}

	protected void handleResponse(String content) throws JSONException {
		//统一处理异常code
		boolean isLoginout = false;
		JSONObject obj = new JSONObject(content);
		// getJSONObject throws when apiName is absent. That JSONException goes to the caller, and
		// ApiRequestCallback turns it into a failure.
		JSONObject message = obj.getJSONObject(apiName);
		if (message != null) {
			int errorCode = message.optInt("code");
			String errorMessage = "您的账号已被修改密码，请重新登录！";
			// Code 1010 ends the session: the registry's listeners are torn down, the logout
			// listener is called, and the callback gets a failure. parseResponse is skipped.
			isLoginout = errorCode == 1010 ? true : false;
			if(isLoginout) {
				ListenerRegistry.getInstance().onActivityDestroy();
				ApiHttpClient.getInstance().onLoginOut();
				if (callback!=null) {
					callback.onFailure(errorCode, errorMessage);
				}
				return;
			}
		}
		
		
		//正常数据解析
		Object jSONObject = parseResponse(obj);

		if (jSONObject == null) {
			
			if (callback!=null) {
				callback.onFailure(-1, "数据解析出错");
			}
			
		} else {
			
			ResultPair resultPair = (ResultPair) jSONObject;
			// Only first == 200 counts as success. Any other code is reported with second as the
			// message when it is a String, or with a fixed parse-error message otherwise.
			if (resultPair != null && ((Integer) resultPair.first).intValue() == 200) {
				//成功的回调
				if (callback!=null) {
					try {
						// An exception thrown by the success callback is caught and logged, so it
						// is not reported as a failure.
						callback.onSuccess(jSONObject);
					} catch (Exception e) {
						e.printStackTrace();
						Log.i(TAG, "Exception:" + e.getMessage());
					}
				}
				
			} else {
				//服务器返回错误
				if (callback!=null) {
					if (resultPair.second != null && resultPair.second instanceof String) {
						callback.onFailure((Integer) resultPair.first, (String) resultPair.second);
					}else {
						callback.onFailure((Integer) resultPair.first, "数据解析出错");
					}
				}
			}
			
		}
	}

	//判断是否且异步请求，默认异步
	public boolean isSynchronous() {
		// Subclasses return true to send through SyncHttpClient instead.
		return false;
	}

	public boolean isSendClientInfo() {
		return true;
	}
}
