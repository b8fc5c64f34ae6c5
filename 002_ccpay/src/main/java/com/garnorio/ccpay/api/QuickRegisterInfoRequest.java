/*
 * Fetches the details needed for SMS quick registration and packs them into an SmsInfo. The
 * number, status and poll interval are also kept in fields for the getters. The request sends no
 * parameters and declares itself cacheable with a fixed lifetime.
 */
package com.garnorio.ccpay.api;

import android.content.Context;

import com.garnorio.ccpay.bean.SmsInfo;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ApiCallback;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 获取发送短信的接口
 */
public final class QuickRegisterInfoRequest extends BaseRequest {


	/**状态*/
	private String status;

	/**平台接收短信号码*/
	private String sendNum;
	
	/**轮询时间*/
	private int loopTime;

	public QuickRegisterInfoRequest(Context context, ApiCallback listener){
		super(context,listener);
		apiName = "v3.sdk.quickRegisterInfo";
	}
	
	public final String getStatus(){
		return status;
	}
	
	public final String getSendNum(){
		return sendNum;
	}
	
	public final int getLoopTime() {
		return loopTime;
	}

	@Override
	public final Object parseResponse(JSONObject object) {
		try{
			JSONObject jo = object.getJSONObject(apiName);
			boolean isSuccess = jo.getBoolean("isSuccess");
			if (isSuccess){
				JSONObject results = jo.getJSONObject("results");
                // optInt and optString do not throw on missing keys; absent values become 0 or an
                // empty string, so a sparse results block still succeeds.
                loopTime = results.optInt("loop_time");
                sendNum = results.optString("send_num");
                status = results.optString("status");
				// send_num maps to mobile, status to tag and loop_time to timeout; the remaining
				// fields copy keys of the same name.
				SmsInfo info = new SmsInfo();
				info.mobile = sendNum;
				info.tag = status;
				info.timeout = loopTime;
				info.type = results.optString("type");
				info.code = results.optString("code");
				info.text = results.optString("text");
				info.sendTime = results.optString("send_time");
				return new ResultPair(200, info);
			} else {
				String msg = jo.getString("msg");
				return new ResultPair(-1, msg);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return ERROR_RESULT;
	}

	@Override
	public final void fillParams(TreeMap treeMap) {}

	public final boolean isCacheEnabled() {
		return true;
	}
	
	
	protected final long getCacheTtl() {
		// 20 × 60 × 60 × 1000 = 72,000,000, which, read as milliseconds, is twenty hours.
		return 20L * 60L * 60L * 1000L;
	}

}
