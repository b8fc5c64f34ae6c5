/*
 * Fetches the full detail of one post by subject_id, with no callback. When results is an object
 * it builds a SubjectDetailBean and returns it with 200. Any other results value gives 3000 with
 * msg. A failure gives the server's code with msg, or 0 when the code is absent.
 */
package com.garnorio.ccpay.e.b.forum;

import android.content.Context;

import com.garnorio.ccpay.bean.SubjectDetailBean;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.request.BaseRequest;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 帖子详情
 *
 */
public final class SubjectDetailRequest extends BaseRequest {
	private SubjectDetailBean subject;
	private String subjectId;

	public SubjectDetailRequest(Context context, String subjectId) {
		super(context, null);

		this.subjectId = subjectId;

		this.apiName = "v3.forum.subjectDetail";
	}

	@Override
	public final Object parseResponse(JSONObject data) {
		Object results;
		try {
			JSONObject dataObj = data.getJSONObject(apiName);
			int errorCode=dataObj.optInt("code");
			boolean isSuccess = dataObj.getBoolean("isSuccess");
			if (isSuccess) {
				// get throws when results is missing, so only a results value that is present but
				// not an object reaches the 3000 branch. A missing key gives ERROR_RESULT.
				if (dataObj.get("results") instanceof JSONObject) {
					JSONObject resultsObject = dataObj.getJSONObject("results");
					subject = new SubjectDetailBean(resultsObject);
					results = new ResultPair(200, subject);
				}else{
					errorCode=3000;
					String msg = dataObj.getString("msg");
					results = new ResultPair(errorCode, msg);
				}
			} else {
				String msg = dataObj.getString("msg");
				results = new ResultPair(errorCode, msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			results = ERROR_RESULT;
		}
		return results;
	}

	@Override
	public final void fillParams(TreeMap params) {
		params.put("subject_id", this.subjectId);
	}
}
