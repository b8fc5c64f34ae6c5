/*
 * Unfollows a forum section and reports the removal to AttentionChangedManager. fillParams sends
 * the section id under a key the caller chooses. parseResponse keeps the server's msg for
 * getMessage. It returns 200, with the removal notified, either when isSuccess is true or when the
 * failure code is 8, and -1 otherwise.
 */
package com.garnorio.ccpay.e.b.follow;

import android.content.Context;

import com.garnorio.ccpay.observer.attention.AttentionChangedManager;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ApiCallback;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 取消关注
 *
 */
public final class CancelFollowForumSectionRequest extends BaseRequest {
	private String sectionId;
	private String mType;
	private String message;

	public CancelFollowForumSectionRequest(Context context, String sectionId,String type, ApiCallback listener) {
		super(context, listener);
		this.mType = type;
		this.sectionId = sectionId;
		this.apiName = "v3.user.cancelFollowForumSectionApp";
	}

	public final String getMessage() {
		return message;
	}

	@Override
	public final Object parseResponse(JSONObject data) {
		Object results;
		try {
			JSONObject dataObj = data.getJSONObject(apiName);
			// optInt gives 0 when code is absent, so a failed reply without a code never takes the
			// code-8 branch and ends as -1.
			int code = dataObj.optInt("code");
			message = dataObj.getString("msg");
			boolean isSuccess = dataObj.getBoolean("isSuccess");
			if (isSuccess) {
				AttentionChangedManager.getInstance().notifyAttentionRemoved(sectionId);
				results = new ResultPair(200, message);
			} else if (8 == code) {
				// 写入本地缓存
				AttentionChangedManager.getInstance().notifyAttentionRemoved(sectionId);
				results = new ResultPair(200, message);
			} else {
				results = new ResultPair(-1, message);
			}
		} catch (Exception e) {
			e.printStackTrace();
			results = ERROR_RESULT;
		}
		return results;
	}

	@Override
	public final void fillParams(TreeMap params) {
		params.put(mType, this.sectionId);
	}
}
