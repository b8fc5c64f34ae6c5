/*
 * Sends a new forum subject with its section, title, content and joined image ids, and turns the
 * reply into a ResultPair. fillParams puts the four values under the server's field names.
 * parseResponse yields 200 with "success" when isSuccess is true, and -1 with "code : msg"
 * otherwise.
 */
package com.garnorio.ccpay.upload;

import android.content.Context;

import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ApiCallback;

import java.util.TreeMap;

import org.json.JSONObject;

public final class SubjectPostRequest extends  BaseRequest{
	private String sectionId;
	private String title;
	private String content;
	private String mediaList;

	public SubjectPostRequest(Context context, String sectionId, String subjectTitle,
			String subjectContent, String imageIds, ApiCallback listener) {
		super(context,listener);
		// The server nests the reply under this name, and parseResponse reads it back.
		this.apiName = "v3.forum.postCommonSubject";
		this.sectionId = sectionId;
		this.title = subjectTitle;
		this.content = subjectContent;
		this.mediaList = imageIds;
	}

	@Override
	public final Object parseResponse(JSONObject json) {
		try {
			JSONObject _json = json.getJSONObject(apiName);
			if (_json.getBoolean("isSuccess")) {
				return new ResultPair(Integer.valueOf(200), "success");
			}
			String message = _json.optString("msg");
			String code = _json.optString("code");
			if (code == null) code = "unknown";
			if (message == null) message = "unkown";
			// Example: code "E1" with msg "closed" gives ResultPair(-1, "E1 : closed"). Absent
			// fields come back from optString as empty strings, which gives " : ".
			return new ResultPair(Integer.valueOf(-1), code + " : " + message);
		} catch (Exception e) {
		}
		
		// Any JSON error, such as a missing object under apiName, falls through to ERROR_RESULT.
		return ERROR_RESULT;
	}

	@Override
	public final void fillParams(TreeMap params) {
		params.put("section_id", sectionId);
		params.put("subject_title", title);
		params.put("subject_content", content);
		params.put("subject_media_list", mediaList);
	}
}
