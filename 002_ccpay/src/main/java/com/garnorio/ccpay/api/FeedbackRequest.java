/*
 * Posts user feedback with optional contact details and fixed SDK identity fields. The server msg
 * is kept in the public message field and returned in the ResultPair.
 */
package com.garnorio.ccpay.api;

import android.content.Context;
import android.text.TextUtils;

import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ApiCallback;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 提交反馈.
 *
 */
public final class FeedbackRequest extends BaseRequest {

	/**反馈信息*/
	private String feedbackContent;
	private String contactType;
	private String contactWay;
	public String message;
	
	public FeedbackRequest(Context context, String feedbackContent, String contactType, String contactWay, 
			ApiCallback listener){
		super(context, listener);
		this.feedbackContent = feedbackContent;
		this.contactType = contactType;
		this.contactWay = contactWay;
		apiName = "v3.sdk.postFeedback";
	}
	
	@Override
	public final Object parseResponse(JSONObject object) {

		try{
			JSONObject jo = object.getJSONObject(apiName);
			// message is set before isSuccess is read, so it holds the server text even if reading
			// isSuccess then throws.
			message = jo.getString("msg");
			boolean isSuccess = jo.getBoolean("isSuccess");
			if (isSuccess){
				return new ResultPair(200, message);
			} else {
				return new ResultPair(-1, message);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return ERROR_RESULT;

	}

	@Override
	public final void fillParams(TreeMap treeMap) {
		treeMap.put("feedback_content", feedbackContent);
		// contact_way is sent only together with a non-empty contact type; a way given without a
		// type is dropped.
		if (!TextUtils.isEmpty(contactType)) {
			treeMap.put("contact_type", contactType);
			treeMap.put("contact_way", contactWay);
		}
		// These three values are constants written in the code, not read from the installed
		// package at run time.
		treeMap.put("sdk_package_name", "com.garnorio.ccpay");
		treeMap.put("sdk_version_name", "1.5.0");
		treeMap.put("sdk_version_code", 9);
	}

}
