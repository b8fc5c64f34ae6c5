/*
 * Sends several BaseRequests in one POST and joins their results. buildParams asks each added
 * sub-request for its own signed parameters and puts them side by side under their API names. It
 * sets apiName to the names joined by commas and signs the joined sub-tokens with MD5. The reply
 * goes through CompositeCallback to parseResponse, which lets each sub-request parse the shared
 * JSON. The results are merged with the subclass's createResult and mergeResult. Sub-requests must
 * be added before send, because the names and token come from them.
 */
package com.garnorio.ccpay.request;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.content.Context;
import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.garnorio.ccpay.util.AppConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONObject;

//            一次性请求多个不直接相关的API,仅封装

/*
 * 复合请求函数，抽象类
 */
public abstract class CompositeRequest extends BaseRequest {

	private static final String TAG = CompositeRequest.class.getName();

	/**
	 * Sub-requests in the order added. That order fixes the name list, the token string and the
	 * index given to mergeResult.
	 */
	protected List requests = new ArrayList();

	public CompositeRequest(Context activity, ApiCallback callback) {
		super(activity, callback);
		this.apiName = "";
	}

	/*添加子请求*/
	protected void addRequests(BaseRequest... baseRequest) {
		for (int i = 0; i < baseRequest.length; i++) {
			requests.add(baseRequest[i]);
		}
	}

	/*包装请求参数*/
	@Override
	public JSONObject buildParams() {
		JSONObject jSONObject = new JSONObject();
		StringBuilder sToken = new StringBuilder();
		StringBuilder sapiName = new StringBuilder();
		try {

			for (int i = 0; i < requests.size(); i++) {
				BaseRequest baseRequest = (BaseRequest) requests.get(i);
				// The child's buildParams also sets its mToken, which is read just below.
				JSONObject object = baseRequest.buildParams().getJSONObject(baseRequest.apiName);
				jSONObject.put(baseRequest.apiName, object);
				sToken.append(baseRequest.mToken);
				sapiName.append(baseRequest.apiName);
				// Separators go only between entries. For sub-requests a and b, apiName becomes
				// "a,b" and the signed string is a's token, "&", then b's token.
				if (i + 1 < requests.size()) {
					sToken.append("&");
					sapiName.append(",");
				}
			}

			this.apiName = sapiName.toString();
			// With no sub-requests, this signs an empty string and apiName stays empty.
			mToken = CommonUtils.md5(sToken.toString());
			tokenInited = true;
		} catch (Exception e) {
		}

		return jSONObject;
	}

	@Override
	public String getToken(JSONObject params) {
		if (!tokenInited) {
			Log.e(TAG, "Error : " + apiName + "'s token is not inited");
		}
		return mToken;
	}

	/*请求发送*/
	@Override
	public void send() {
		JSONObject buildParams = buildParams();
		String token = getToken(buildParams);
		String url = String.format(AppConfig.getApiUrlFormat(), new Object[] { this.apiName, token });
		RequestParams requestParams = new RequestParams();
		String obj = buildParams.toString();
		requestParams.put("data", obj);
		ApiHttpClient.getInstance().post2(this.mContext, url, requestParams, isSynchronous(), isSendClientInfo(), new CompositeCallback(this));
	}

	//	解析返回值并赋值
	@Override
	public Object parseResponse(JSONObject jSONObject) {
		Object createResult = createResult();
		for (int i = 0; i < requests.size(); i++) {
			try {
				//对请求参数进行解析
				BaseRequest baseRequest = (BaseRequest) requests.get(i);
				ResultPair resultPair = (ResultPair) baseRequest.parseResponse(jSONObject);
				// The first failing sub-request's pair is returned at once, so later sub-requests
				// are neither parsed nor merged.
				if (((Integer) resultPair.first).intValue() != 200) {
					return resultPair;   //返回错误信息
				}
				mergeResult(i, createResult, resultPair.second);  //把请求结果封装起来
			} catch (Exception e) {
				Log.i(TAG, "Exception:" + e.getMessage());
			}
		}
		return new ResultPair(Integer.valueOf(200), createResult);
	}

	/**
	 * Receives the sub-request's index and the second value of its successful pair, to store into
	 * the object from createResult.
	 */
	protected abstract void mergeResult(int index, Object createResult, Object obj2);

	protected abstract Object createResult();

	@Override
	public void fillParams(TreeMap treeMap) {
	}
}
