package com.garnorio.ccpay.api;

import android.content.Context;

import com.garnorio.ccpay.request.ApiResult;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ResultListener;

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

	public QuickRegisterInfoRequest(Context context, ResultListener listener){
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
	public final Object parseData(JSONObject object) {
		try{
			JSONObject jo = object.getJSONObject(apiName);
			boolean isSuccess = jo.getBoolean("isSuccess");
			if (isSuccess){
				JSONObject results = jo.getJSONObject("results");
                loopTime = results.optInt("loop_time");
                sendNum = results.optString("send_num");
                status = results.optString("status");
				return new ApiResult(200, results);
			} else {
				String msg = jo.getString("msg");
				return new ApiResult(-1, msg);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return errorResult;
	}

	@Override
	public final void fillParams(TreeMap treeMap) {}

	@Override
	public final boolean isCacheEnabled() {
		return true;
	}
	
	
	@Override
	protected final long getCacheTtl() {
		return 20L * 60L * 60L * 1000L;
	}

}
