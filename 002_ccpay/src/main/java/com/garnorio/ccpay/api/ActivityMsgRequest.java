/*
 * Requests the activity popup data for the current app package and turns the reply into an
 * ActivityBean. fillParams supplies the package id. parseResponse then reads the block keyed by
 * apiName, keeps the bean in activityInfo for getActivityInfo, and returns it in a ResultPair with
 * code 200.
 */
package com.garnorio.ccpay.api;

import android.content.Context;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.bean.ActivityBean;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ApiCallback;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 活动信弹框信息
 */
public final class ActivityMsgRequest extends BaseRequest {

	/**保存活动弹窗的信息*/
	private ActivityBean activityInfo;
	
	public ActivityMsgRequest(Context context, ApiCallback listener) {
		super(context, listener);
		apiName = "v3.sdk.activityMsg";
	}
	
	/**
	 * Returns null until a successful parseResponse has run.
	 */
	public final ActivityBean getActivityInfo() {
		return activityInfo;
	}
	
	@Override
	public final Object parseResponse(JSONObject object) {
		try {
			JSONObject jo = object.getJSONObject(apiName);
			
			boolean isSuccess = jo.getBoolean("isSuccess");
			if (isSuccess) {
				JSONObject results = jo.getJSONObject("results");
				activityInfo = new ActivityBean(results);
				
				return new ResultPair(Integer.valueOf(200), activityInfo);
			} else {
				// A failed reply's message is not read here, so the pair holds code -1 and an
				// empty string.
				return new ResultPair(Integer.valueOf(-1), "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Reached only when a lookup or the ActivityBean constructor threw, for example when the
		// reply has no block under apiName.
		return ERROR_RESULT;
	}

	@Override
	public final void fillParams(java.util.TreeMap treeMap) {
		treeMap.put("package_id", CommonUtils.getAppId(mContext));
	}
}
