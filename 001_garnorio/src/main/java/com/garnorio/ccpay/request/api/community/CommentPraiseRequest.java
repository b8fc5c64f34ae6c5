package com.garnorio.ccpay.request.api.community;

import android.content.Context;

import com.garnorio.ccpay.helper.praise.CommentPraiseObservers;
import com.garnorio.ccpay.praise.PraiseStore;
import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.sdk.SDK;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 评论点赞: success yields ResultPair(200, results text); code 8000 means already praised. Both
 * record the praise locally for the current user and tell the observers.
 */
public class CommentPraiseRequest extends BaseRequest {
	private String commentId;

	public CommentPraiseRequest(Context context, String commentId, ApiCallback callback) {
		super(context, callback);
		this.commentId = commentId;
		apiName = "v3.forum.subjectCommentPraise";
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
				PraiseStore.markPraised(mContext, SDK.getInstance().getUserId(), commentId);
				CommentPraiseObservers.getInstance().notify(commentId, false);
				return new ResultPair(200, apiResult.optString("results"));
			}
			if (8000 == apiResult.optInt("code")) {
				PraiseStore.markPraised(mContext, SDK.getInstance().getUserId(), commentId);
				CommentPraiseObservers.getInstance().notify(commentId, true);
			}
			return new ResultPair(apiResult.optInt("code", -1), apiResult.optString("msg"));
		} catch (Exception e) {
			e.printStackTrace();
			return ERROR_RESULT;
		}
	}
}
