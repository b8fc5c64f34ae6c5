/*
 * Likes a post and records the like locally. On success it notifies SubjectPraiseObservers with
 * false, calls PraiseStore.setPraised for the current SDK user, and returns results as text with
 * 200. On failure code 8000 it does the same with true. Every failure returns msg with -1.
 */
package com.garnorio.ccpay.e.b.forum;

import android.content.Context;

import com.garnorio.ccpay.helper.praise.SubjectPraiseObservers;
import com.garnorio.ccpay.praise.PraiseStore;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.sdk.SDK;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 赞帖子
 *
 */
public final class SubjectPraiseRequest extends BaseRequest {
	private String subjectId;

	public SubjectPraiseRequest(Context context, String subjectId, ApiCallback listener) {
		super(context, listener);
		this.subjectId = subjectId;
		this.apiName = "v3.forum.subjectPraise";
	}

	@Override
	public final Object parseResponse(JSONObject data) {
		Object results;
		try {
			JSONObject dataObj = data.getJSONObject(apiName);
			boolean isSuccess = dataObj.getBoolean("isSuccess");
			if (isSuccess) {
				// results is read before any local state changes, so a success reply without
				// results throws and leaves the observers and the store as they were.
				String result = dataObj.getString("results");
				SubjectPraiseObservers.getInstance().notify(subjectId, false);
				PraiseStore.setPraised(mContext, SDK.getInstance().getUserId(), subjectId);
				results = new ResultPair(200, result);
			} else {
				// A failed reply must carry code. Without it getInt throws, the reply becomes
				// ERROR_RESULT, and no local state changes.
				int code = dataObj.getInt("code");//8000点过赞
				if (code == 8000)
				{
					SubjectPraiseObservers.getInstance().notify(subjectId, true);//本地赞了
					PraiseStore.setPraised(mContext, SDK.getInstance().getUserId(), subjectId);
				}
				String resultCode = dataObj.getString("msg");
				results = new ResultPair(-1, resultCode);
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
