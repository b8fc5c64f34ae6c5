/*
 * Syncs a partner login through API "v3.ccsdk.syncLogin", sending only partnerCode, partnerUserId
 * and partnerUserToken. parseResponse finds the reply under apiName. When isSuccess is true, it
 * maps the results object into a UserInfo and returns ResultPair(200, userInfo). When isSuccess is
 * false, it returns ResultPair(-1, msg). Any missing required key or other exception is printed
 * and gives ERROR_RESULT.
 */
package com.garnorio.ccsdk;

import android.content.Context;

import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.request.ResultPair;

import java.util.TreeMap;

import org.json.JSONObject;

public class SyncLoginTask extends BaseRequest {
	
	private String partnerCode; //合作方编码
	private String partnerUserId;		//合作方用户ID
	private String partnerUserToken;		//合作方用户token
	
	public SyncLoginTask(Context context, String partnerCode, String partnerUserId, String partnerUserToken, ApiCallback callback){
		super(context, callback);
		this.partnerCode = partnerCode;
		this.partnerUserId = partnerUserId;
		this.partnerUserToken = partnerUserToken;
		this.apiName = "v3.ccsdk.syncLogin";
	}

	@Override
	public Object parseResponse(JSONObject data) {
		try{
			JSONObject result = data.getJSONObject(this.apiName);
			if (result.getBoolean("isSuccess")){
				JSONObject results = result.getJSONObject("results");
				if (results != null){
					UserInfo userInfo = new UserInfo();
					// Server keys are snake_case and map onto differently named fields, for
					// example user_id to uid and authorization_token to token. Absent keys become
					// "".
					userInfo.uid = results.optString("user_id");
					userInfo.token = results.optString("authorization_token");
					userInfo.userName = results.optString("username");
					userInfo.displayName = results.optString("display_name");
					userInfo.phone = results.optString("phone");
					return new ResultPair<Integer, UserInfo>(200, userInfo);
				}else{
					return "";
				}

			}else{
				// A failure reply without a "msg" key throws here and falls through to
				// ERROR_RESULT instead of the -1 pair.
				String msg = result.getString("msg");
				ResultPair<Integer, String> pair = new ResultPair<Integer, String>(-1, msg);
				return pair;
			}
		}catch(Exception e){
			e.printStackTrace();
			return ERROR_RESULT;
		}
	}
	
	@Override
	public void fillParams(TreeMap params) {
		params.put("partnerCode", partnerCode);
		params.put("partnerUserId", partnerUserId);
		params.put("partnerUserToken", partnerUserToken);
	}

}
