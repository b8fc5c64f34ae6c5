/*
 * Likes a comment and records the like locally. On success it notifies CommentPraiseObservers with
 * false, marks the comment praised in PraiseStore for the current SDK user, and returns results as
 * text with code 200. On failure code 10001 it does the same with true. Every failure returns msg
 * with -1.
 */
package com.garnorio.ccpay.e.b.forum;

import android.content.Context;

import com.garnorio.ccpay.helper.praise.CommentPraiseObservers;
import com.garnorio.ccpay.praise.PraiseStore;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.sdk.SDK;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 赞评论
 *
 */
public final class SubjectCommentPraiseRequest extends BaseRequest {

	private String commentId;

	public SubjectCommentPraiseRequest(Context context, String commentId, ApiCallback listener) {
		super(context, listener);
		this.commentId = commentId;
		this.apiName = "v3.forum.subjectCommentPraise";
	}

	@Override
	public final Object parseResponse(JSONObject data) {
		Object results;
		try {
			JSONObject dataObj = data.getJSONObject(apiName);
			boolean isSuccess = dataObj.getBoolean("isSuccess");
			if (isSuccess) {
				String msg = dataObj.getString("results");
				// results is read before any local state changes, so a success reply without
				// results throws and leaves the observers and the store untouched.
				CommentPraiseObservers.getInstance().notify(commentId, false);
				PraiseStore.markPraised(mContext, SDK.getInstance().getUserId(), commentId);
				results = new ResultPair(200, msg);
			} else {
				// A failed reply must carry code. Without it getInt throws and the reply becomes
				// ERROR_RESULT before msg is read.
				int code = dataObj.getInt("code");//10001点过赞
				if (code == 10001)
				{
					CommentPraiseObservers.getInstance().notify(commentId, true);//本地赞了
					PraiseStore.markPraised(mContext, SDK.getInstance().getUserId(), commentId);
				}
				String msg = dataObj.getString("msg");
				results = new ResultPair(-1, msg);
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
