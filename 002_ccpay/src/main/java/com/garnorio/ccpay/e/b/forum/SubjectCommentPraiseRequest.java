package com.garnorio.ccpay.e.b.forum;

import android.content.Context;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.cache.praise.SubjectCommentPraiseCache;
import com.garnorio.ccpay.request.ApiResult;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ResultListener;
import com.garnorio.ccpay.sdk.CCPaySdk;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 赞评论
 *
 */
public final class SubjectCommentPraiseRequest extends BaseRequest {

	private String commentId;

	public SubjectCommentPraiseRequest(Context context, String commentId, ResultListener listener) {
		super(context, listener);
		this.commentId = commentId;
		this.apiName = "v3.forum.subjectCommentPraise";
	}

	@Override
	public final Object parseData(JSONObject data) {
		Object results;
		try {
			JSONObject dataObj = data.getJSONObject(apiName);
			boolean isSuccess = dataObj.getBoolean("isSuccess");
			if (isSuccess) {
				// The success result carries the results string, not msg.
				String msg = dataObj.getString("results");
				// The cache flag is false on success and true for code 10001. Both paths also save
				// the praise state for the current user id.
				SubjectCommentPraiseCache.getInstance().updatePraise(commentId, false);
				CommonUtils.savePraiseState(mContext, commentId, CCPaySdk.getInstance().getUserId());
				results = new ApiResult(200, msg);
			} else {
				// Every failed reply must carry an integer code, otherwise the catch returns
				// errorResult and msg is lost. For 10001 the local state is saved but the result
				// stays -1.
				int code = dataObj.getInt("code");//10001点过赞
				if (code == 10001)
				{
					SubjectCommentPraiseCache.getInstance().updatePraise(commentId, true);//本地赞了
					CommonUtils.savePraiseState(mContext, commentId, CCPaySdk.getInstance().getUserId());
				}
				String msg = dataObj.getString("msg");
				results = new ApiResult(-1, msg);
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
