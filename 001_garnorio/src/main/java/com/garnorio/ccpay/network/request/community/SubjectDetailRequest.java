package com.garnorio.ccpay.network.request.community;

import android.content.Context;

import com.garnorio.ccpay.bean.SubjectDetailBean;
import com.garnorio.ccpay.bean.result.SubjectDetailResult;
import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.request.api.community.SubjectReplyRequest;

import java.util.List;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 帖子详情: loads the subject, then the first page of its comments (default order, 10 a page),
 * and reports both as ResultPair(200, SubjectDetailResult). A success without a results object
 * is code 3000 (subject deleted).
 */
public class SubjectDetailRequest extends BaseRequest {
	private String subjectId;

	public SubjectDetailRequest(Context context, String subjectId, ApiCallback callback) {
		super(context, null);
		this.subjectId = subjectId;
		this.callback = new DetailLoadedCallback(callback);
		apiName = "v3.forum.subjectDetail";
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
				JSONObject results = apiResult.optJSONObject("results");
				if (results == null) {
					return new ResultPair(3000, apiResult.optString("msg"));
				}
				return new ResultPair(200, new SubjectDetailBean(results));
			}
			return new ResultPair(apiResult.optInt("code", -1), apiResult.optString("msg"));
		} catch (Exception e) {
			e.printStackTrace();
			return ERROR_RESULT;
		}
	}

	/** On the detail, asks for the first comment page; failures go straight to the caller. */
	private class DetailLoadedCallback extends ResponseCallback {
		final ApiCallback target;

		DetailLoadedCallback(ApiCallback target) {
			this.target = target;
		}

		@Override
		public void onSuccess(Object obj) {
			final SubjectDetailBean subject = (SubjectDetailBean) ((ResultPair) obj).second;
			new SubjectReplyRequest(mContext, subjectId, "", 1, 10, new ResponseCallback() {
				@Override
				public void onSuccess(Object comments) {
					if (target != null) {
						target.onSuccess(new ResultPair(200, new SubjectDetailResult(subject, (List) ((ResultPair) comments).second)));
					}
				}

				@Override
				public void onFailure(int code, String msg) {
					if (target != null) {
						target.onFailure(code, msg);
					}
				}
			}).execute();
		}

		@Override
		public void onFailure(int code, String msg) {
			if (target != null) {
				target.onFailure(code, msg);
			}
		}
	}
}
