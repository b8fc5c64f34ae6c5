package com.garnorio.ccpay.e.b.follow;

import android.content.Context;

import com.garnorio.ccpay.observer.callback.FollowCache;
import com.garnorio.ccpay.request.ApiResult;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ResultListener;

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

	public CancelFollowForumSectionRequest(Context context, String sectionId,String type, ResultListener listener) {
		super(context, listener);
		this.mType = type;
		this.sectionId = sectionId;
		this.apiName = "v3.user.cancelFollowForumSectionApp";
	}

	public final String getMessage() {
		return message;
	}

	@Override
	public final Object parseData(JSONObject data) {
		Object results;
		try {
			JSONObject dataObj = data.getJSONObject(apiName);
			// optInt returns 0 for a missing code, and that falls to the -1 branch.
			int code = dataObj.optInt("code");
			message = dataObj.getString("msg");
			boolean isSuccess = dataObj.getBoolean("isSuccess");
			// Code 8 on a failed reply is treated like success: the section is removed from
			// FollowCache and 200 is returned. Every other failure returns -1, not the server
			// code.
			if (isSuccess) {
				FollowCache.getInstance().removeFollowed(sectionId);
				results = new ApiResult(200, message);
			} else if (8 == code) {
				// 写入本地缓存
				FollowCache.getInstance().removeFollowed(sectionId);
				results = new ApiResult(200, message);
			} else {
				results = new ApiResult(-1, message);
			}
		} catch (Exception e) {
			e.printStackTrace();
			results = errorResult;
		}
		return results;
	}

	@Override
	public final void fillParams(TreeMap params) {
		// mType is the parameter name chosen by the caller. It is not fixed here.
		params.put(mType, this.sectionId);
	}
}
