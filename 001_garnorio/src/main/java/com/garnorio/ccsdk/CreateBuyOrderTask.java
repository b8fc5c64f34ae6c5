/*
 * Requests creation of a purchase order through API "v3.ccsdk.createBuyOrder". fillParams sends
 * SDK version, developer key, app id and the caller's order and partner fields. parseResponse
 * looks up the reply object under apiName. It returns ResultPair(200, SdkOrderInfo) on success,
 * ResultPair(-1, msg) when isSuccess is false, and ERROR_RESULT when any lookup throws.
 */
package com.garnorio.ccsdk;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.content.Context;

import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.sdk.SDK;

import java.util.TreeMap;

import org.json.JSONObject;

public class CreateBuyOrderTask extends BaseRequest {
	
	private String cpTransactionNo;
	private String productId;
	private String productName;
	private String customAmount;
	private String partnerCode;
	private String partnerUserId;
	private String partnerUserToken;
	
	public CreateBuyOrderTask(Context context, String cpTransactionNo, String productId, String productName, String customAmount, String partnerCode, String partnerUserId, String partnerUserToken, ApiCallback callback) {
		super(context, callback);
		this.cpTransactionNo = cpTransactionNo;
		this.productId = productId;
		this.productName = productName;
		this.customAmount = customAmount;
		this.partnerCode = partnerCode;
		this.partnerUserId = partnerUserId;
		this.partnerUserToken = partnerUserToken;
		// parseResponse uses this same name as the key of the reply object, so the two must stay
		// equal.
		this.apiName = "v3.ccsdk.createBuyOrder";
	}
	
	@Override
	public Object parseResponse(JSONObject data) {
		try{
			JSONObject result = data.getJSONObject(this.apiName);
			// getBoolean, getJSONObject and getString throw on missing keys, which sends such
			// replies to the catch and ERROR_RESULT.
			if (result.getBoolean("isSuccess")){
				JSONObject results = result.getJSONObject("results");
				if (results != null){
					JSONObject orderInfoJson = results.getJSONObject("orderInfo");
					SdkOrderInfo orderInfo = new SdkOrderInfo();
					//数据生成
					orderInfo.packageTitle = orderInfoJson.optString("packageTitle");
					orderInfo.productId = orderInfoJson.optString("productId");
					orderInfo.productTitle = orderInfoJson.optString("productTitle");
					orderInfo.orderAmount = orderInfoJson.optString("orderAmount");
					orderInfo.transactionNo = orderInfoJson.optString("transactionNo");
					orderInfo.partnerUserId = orderInfoJson.optString("partnerUserId");
					orderInfo.payResultNotifyUrl = orderInfoJson.optString("payResultNotifyUrl");
					
					return new ResultPair<Integer, SdkOrderInfo>(200, orderInfo);
				}else{
					return "";
				}
				
			}else{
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
		// The map is a TreeMap, so parameters are ordered by key name, not by insertion order.
		params.put("sdk_versionCode", SDK.getInstance().getSdkVersionCode());
		params.put("developerKey", CommonUtils.getDeveloperKey(mContext));
		params.put("packageId", CommonUtils.getAppId(mContext));
		params.put("cpTransactionNo", cpTransactionNo);
		params.put("productId", productId);
		params.put("productName", productName);
		params.put("customAmount", customAmount);
		params.put("partnerCode", partnerCode);
		params.put("partnerUserId", partnerUserId);
		params.put("partnerUserToken", partnerUserToken);
	}

}
