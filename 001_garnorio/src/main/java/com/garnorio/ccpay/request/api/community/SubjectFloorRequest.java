package com.garnorio.ccpay.request.api.community;

import android.content.Context;

import com.garnorio.ccpay.bean.CommentBean;
import com.garnorio.ccpay.bean.result.SubjectFloorResult;
import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ResultPair;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 楼层详情: one comment with its replies. Success yields ResultPair(200, SubjectFloorResult); a
 * success without a results object is code 3000 (comment deleted).
 */
public class SubjectFloorRequest extends BaseRequest {
	private String commentId;

	public SubjectFloorRequest(Context context, String commentId, ApiCallback callback) {
		super(context, callback);
		this.commentId = commentId;
		apiName = "v3.forum.subjectCommentDetail";
	}

	@Override
	public void fillParams(TreeMap treeMap) {
		treeMap.put("comment_id", commentId);
	}

	@Override
	public Object parseResponse(JSONObject response) {
		try {
			JSONObject apiResult = response.getJSONObject(apiName);
			if (apiResult.getBoolean("isSuccess")) {
				JSONObject results = apiResult.optJSONObject("results");
				if (results == null) {
					return new ResultPair(3000, apiResult.optString("msg"));
				}
				return new ResultPair(200, new SubjectFloorResult(new CommentBean(results)));
			}
			return new ResultPair(apiResult.optInt("code", -1), apiResult.optString("msg"));
		} catch (Exception e) {
			e.printStackTrace();
			return ERROR_RESULT;
		}
	}
}
