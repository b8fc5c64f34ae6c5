package com.garnorio.ccpay.request.api.community;

import android.content.Context;

import com.garnorio.ccpay.helper.praise.SubjectPraiseObservers;
import com.garnorio.ccpay.praise.PraiseStore;
import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.sdk.SDK;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 帖子点赞: success yields ResultPair(200, results text); code 8000 means already praised. Both
 * record the praise locally for the current user and tell the observers.
 */
public class SubjectPraiseRequest extends BaseRequest {
	private String subjectId;

	public SubjectPraiseRequest(Context context, String subjectId, ApiCallback callback) {
		super(context, callback);
		this.subjectId = subjectId;
		apiName = "v3.forum.subjectPraise";
	}

	@Override
	public void fillParams(TreeMap treeMap) {
		treeMap.put("subject_id", subjectId);
	}

	@Override
	public Object parseResponse(JSONObject response) {
		try {
			JSONObject apiResult = response.getJSONObject(apiName);
			if (apiResult.getBoolean("isSuccess")) {
				PraiseStore.setPraised(mContext, SDK.getInstance().getUserId(), subjectId);
				SubjectPraiseObservers.getInstance().notify(subjectId, false);
				return new ResultPair(200, apiResult.optString("results"));
			}
			if (8000 == apiResult.optInt("code")) {
				PraiseStore.setPraised(mContext, SDK.getInstance().getUserId(), subjectId);
				SubjectPraiseObservers.getInstance().notify(subjectId, true);
			}
			return new ResultPair(apiResult.optInt("code", -1), apiResult.optString("msg"));
		} catch (Exception e) {
			e.printStackTrace();
			return ERROR_RESULT;
		}
	}
}
