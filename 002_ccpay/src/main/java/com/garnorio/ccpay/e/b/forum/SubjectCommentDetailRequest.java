package com.garnorio.ccpay.e.b.forum;

import android.content.Context;

import com.garnorio.ccpay.model.Comment;
import com.garnorio.ccpay.request.ApiResult;
import com.garnorio.ccpay.request.BaseRequest;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 评论详情页
 *
 */
public final class SubjectCommentDetailRequest extends BaseRequest {
	private Comment comment;
	private String commentId;

	public SubjectCommentDetailRequest(Context context,String commentId) {
		super(context, null);

		this.commentId = commentId;
		this.apiName = "v3.forum.subjectCommentDetail";
	}

	@Override
	public final Object parseData(JSONObject data) {
		Object results;
		try {
			JSONObject dataObj = data.getJSONObject(apiName);
			// optInt returns 0 when code is missing, so a failed reply without a code is returned
			// with code 0.
			int errorCode=dataObj.optInt("code");
			boolean isSuccess = dataObj.getBoolean("isSuccess");
			if (isSuccess) {
				JSONObject resultObj = dataObj.optJSONObject("results");
				// A successful reply whose results is missing or not an object is returned with
				// code 3000 and the server's msg.
				if(resultObj!=null){
					comment = new Comment(dataObj.getJSONObject("results"));
					results = new ApiResult(200, comment);	
				}else{
					errorCode=3000;
					String msg = dataObj.getString("msg");
					results = new ApiResult(errorCode, msg);
				}			
			} else {
				String msg = dataObj.getString("msg");
				results = new ApiResult(errorCode, msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			results = errorResult;
		}
		return results;
	}

	@Override
	public final void fillParams(TreeMap params) {
		params.put("comment_id", this.commentId);
	}
}
