package com.garnorio.ccpay.e.b.follow;

import android.content.Context;

import com.garnorio.ccpay.observer.callback.FollowCache;
import com.garnorio.ccpay.request.ApiResult;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ResultListener;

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

	public FollowForumSectionRequest(Context context, String sectionId, String type, ResultListener listener) {
		super(context, listener);
		this.mType = type;
		this.sectionId = sectionId;
		this.apiName = "v3.user.addFollowForumSectionApp";
	}

	public final String getMessage() {
		return message;
	}

	@Override
	public final Object parseData(JSONObject data) {
		Object results;
		try {
			JSONObject dataObj = data.getJSONObject(apiName);
			message = dataObj.getString("msg");
			// optInt returns 0 when code is absent, so a failed reply without a code ends as
			// ApiResult(0, message).
			int code = dataObj.optInt("code");
			boolean isSuccess = dataObj.getBoolean("isSuccess");
			// Code 20 on a failed reply is handled like success: the section is cached as followed
			// and 200 is returned. Other failures pass the server code through.
			if (isSuccess) {
				// 关注成功
				FollowCache.getInstance().addFollowed(sectionId);
				results = new ApiResult(200, message);
			} else if (20 == code) {
				// 写入关注状态
				FollowCache.getInstance().addFollowed(sectionId);
				results = new ApiResult(200, message);
			} else {
				results = new ApiResult(code, message);
			}
		} catch (Exception e) {
			e.printStackTrace();
			results = errorResult;
		}
		return results;
	}

	@Override
	public final void fillParams(TreeMap params) {
		// mType is the parameter name, so the caller chooses the key the section id is sent under.
		params.put(mType, this.sectionId);
	}
}
