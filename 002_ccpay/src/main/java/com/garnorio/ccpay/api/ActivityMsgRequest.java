package com.garnorio.ccpay.api;

import android.content.Context;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.model.ActivityInfo;
import com.garnorio.ccpay.request.ApiResult;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ResultListener;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 活动信弹框信息
 */
public final class ActivityMsgRequest extends BaseRequest {

	/**保存活动弹窗的信息*/
	private ActivityInfo activityInfo;
	
	public ActivityMsgRequest(Context context, ResultListener listener) {
		super(context, listener);
		apiName = "v3.sdk.activityMsg";
	}
	
	public final ActivityInfo getActivityInfo() {
		return activityInfo;
	}
	
	@Override
	public final Object parseData(JSONObject object) {
		try {
			JSONObject jo = object.getJSONObject(apiName);
			
			boolean isSuccess = jo.getBoolean("isSuccess");
			if (isSuccess) {
				JSONObject results = jo.getJSONObject("results");
				activityInfo = new ActivityInfo(results);
				
				return new ApiResult(Integer.valueOf(200), activityInfo);
			} else {
				return new ApiResult(Integer.valueOf(-1), "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return errorResult;
	}

	@Override
	public final void fillParams(java.util.TreeMap treeMap) {
		treeMap.put("package_id", CommonUtils.getAppId(mContext));
	}
}
