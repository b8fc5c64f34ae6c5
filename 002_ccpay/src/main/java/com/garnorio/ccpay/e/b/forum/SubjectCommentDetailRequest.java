/*
 * Fetches one comment by comment_id and wraps it in a SubjectFloorResult with code 200. A success
 * without an object under results returns code 3000 with msg. A failure returns the server's code
 * with msg, and optInt makes that code 0 when it is absent.
 */
package com.garnorio.ccpay.e.b.forum;

import android.content.Context;

import com.garnorio.ccpay.bean.CommentBean;
import com.garnorio.ccpay.bean.result.SubjectFloorResult;
import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.request.BaseRequest;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 评论详情页
 *
 */
public final class SubjectCommentDetailRequest extends BaseRequest {
	private CommentBean comment;
	private String commentId;

	public SubjectCommentDetailRequest(Context context,String commentId, ApiCallback listener) {
		super(context, listener);

		this.commentId = commentId;
		this.apiName = "v3.forum.subjectCommentDetail";
	}

	@Override
	public final Object parseResponse(JSONObject data) {
		Object results;
		try {
			JSONObject dataObj = data.getJSONObject(apiName);
			int errorCode=dataObj.optInt("code");
			boolean isSuccess = dataObj.getBoolean("isSuccess");
			if (isSuccess) {
				// optJSONObject returns null for a missing or non-object results instead of
				// throwing, and that null is what selects the 3000 branch.
				JSONObject resultObj = dataObj.optJSONObject("results");
				if(resultObj!=null){
					comment = new CommentBean(dataObj.getJSONObject("results"));
					results = new ResultPair(200, new SubjectFloorResult(comment));	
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
		params.put("comment_id", this.commentId);
	}
}
