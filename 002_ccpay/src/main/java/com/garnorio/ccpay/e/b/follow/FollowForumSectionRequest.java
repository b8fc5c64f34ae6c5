/*
 * Follows a forum section and reports the addition to AttentionChangedManager when the server
 * accepts it. The id goes out under a key the caller chooses. parseResponse keeps msg for
 * getMessage. It returns 200 on isSuccess or on failure code 20, and otherwise passes the server's
 * code through.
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
 * 关注游戏板块
 *
 */
public final class FollowForumSectionRequest extends BaseRequest {
	private String sectionId;
	private String message;
	private String mType;

	public FollowForumSectionRequest(Context context, String sectionId, String type, ApiCallback listener) {
		super(context, listener);
		this.mType = type;
		this.sectionId = sectionId;
		this.apiName = "v3.user.addFollowForumSectionApp";
	}

	public final String getMessage() {
		return message;
	}

	@Override
	public final Object parseResponse(JSONObject data) {
		Object results;
		try {
			JSONObject dataObj = data.getJSONObject(apiName);
			// message is set before isSuccess is read, so getMessage returns the server's text for
			// failed replies too. It stays unchanged when the reply lacks the apiName object or
			// msg.
			message = dataObj.getString("msg");
			// optInt returns 0 when code is absent, so a failed reply without a code ends as
			// ResultPair(0, message).
			int code = dataObj.optInt("code");
			boolean isSuccess = dataObj.getBoolean("isSuccess");
			if (isSuccess) {
				// 关注成功
				AttentionChangedManager.getInstance().notifyAttentionAdded(sectionId);
				results = new ResultPair(200, message);
			} else if (20 == code) {
				// 写入关注状态
				AttentionChangedManager.getInstance().notifyAttentionAdded(sectionId);
				results = new ResultPair(200, message);
			} else {
				results = new ResultPair(code, message);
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
