/*
 * Asks whether the user follows a section, sending the id under a key the caller chooses.
 * parseResponse reads results as an int and treats exactly 1 as following. It stores that for
 * isFollowing and returns it boxed with code 200, or returns msg with -1 when isSuccess is false.
 */
package com.garnorio.ccpay.e.b.follow;

import android.content.Context;

import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ApiCallback;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 是否关注了指定游戏
 *
 */
public final class HasFollowForumSectionRequest extends BaseRequest {
	private String sectionId;
	private String key;
	/**
	 * This is valid only after a successful parseResponse. It is false before that and after any
	 * failure.
	 */
	private boolean following;

	public HasFollowForumSectionRequest(Context context, String sectionId,String key,ApiCallback listener) {
		super(context, listener);
		this.sectionId = sectionId;
		this.key = key;
		this.apiName = "v3.user.hasFollowForumSectionApp";
	}

	@Override
	public final Object parseResponse(JSONObject data) {
		Object results;
		try {
			JSONObject dataObj = data.getJSONObject(apiName);
			boolean isSuccess = dataObj.getBoolean("isSuccess");
			if (isSuccess) {
				// Any other number, such as 0 or 2, counts as not following. A results value that
				// cannot be read as an int throws and gives ERROR_RESULT.
				int resultCode = dataObj.getInt("results");
				following = resultCode == 1;
				results = new ResultPair(200, following);
			} else {
				String msg = dataObj.getString("msg");
				results = new ResultPair(-1, msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			results = ERROR_RESULT;
		}
		return results;
	}

	public final boolean isFollowing() {
		return following;
	}

	@Override
	public final void fillParams(TreeMap params) {
		params.put(key, this.sectionId);
	}
}
