/*
 * Sends a comment on a subject with its joined media ids and turns the reply into a ResultPair.
 * fillParams puts the three values under the server's field names. parseResponse yields 200 with a
 * CommentBean when isSuccess is true, and -1 with "code : msg" otherwise.
 */
package com.garnorio.ccpay.upload;

import android.content.Context;

import com.garnorio.ccpay.bean.CommentBean;
import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ResultPair;

import java.util.TreeMap;

import org.json.JSONObject;

public final class CommentPostRequest extends BaseRequest {
	private String subjectId;
	private String content;
	private String mediaList;
	private CommentBean result;


	public CommentPostRequest(Context context, String subjectId, String commentContent,
			String mediaList, ApiCallback listener) {
		super(context, listener);
		this.apiName = "v3.forum.postSubjectComment";
		this.subjectId = subjectId;
		this.content = commentContent;
		this.mediaList = mediaList;
	}

	@Override
	public final Object parseResponse(JSONObject json) {
		try {
			// The reply is nested under apiName; a missing object or missing isSuccess throws, and
			// the swallowed exception ends at ERROR_RESULT.
			JSONObject _json = json.getJSONObject(apiName);
			if (_json.getBoolean("isSuccess")) {
				// The bean is kept so getResult can return it, and getResult stays null until a
				// successful reply is parsed.
				result = new CommentBean(_json.getJSONObject("results"));
				return new ResultPair(Integer.valueOf(200),
						result);
			}
			String message = _json.optString("msg");
			String code = _json.optString("code");
			if (code == null) code = "unknown";
			if (message == null) message = "unkown";
			return new ResultPair(Integer.valueOf(-1), code + " : "
					+ message);
		} catch (Exception e) {
		}

		return ERROR_RESULT;
	}

	@Override
	public final void fillParams(TreeMap params) {
		params.put("subject_id", subjectId);
		params.put("comment_content", content);
		params.put("comment_media_list", mediaList);
	}

	public final CommentBean getResult() {
		return result;
	}
}
