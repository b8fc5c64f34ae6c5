package com.garnorio.ccpay.e.b.forum;

import android.content.Context;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.cache.praise.SubjectPraiseCache;
import com.garnorio.ccpay.request.ApiResult;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ResultListener;
import com.garnorio.ccpay.sdk.CCPaySdk;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 赞帖子
 *
 */
public final class SubjectPraiseRequest extends BaseRequest {
	private String subjectId;

	public SubjectPraiseRequest(Context context, String subjectId, ResultListener listener) {
		super(context, listener);
		this.subjectId = subjectId;
		this.apiName = "v3.forum.subjectPraise";
	}

	@Override
	public final Object parseData(JSONObject data) {
		Object results;
		try {
			JSONObject dataObj = data.getJSONObject(apiName);
			boolean isSuccess = dataObj.getBoolean("isSuccess");
			if (isSuccess) {
				String result = dataObj.getString("results");
				// The cache flag is false on success and true for code 8000. The praise is saved
				// for the current user id on both paths.
				SubjectPraiseCache.getInstance().updatePraise(subjectId, false);
				CommonUtils.savePraise(mContext, subjectId, CCPaySdk.getInstance().getUserId());
				results = new ApiResult(200, result);
			} else {
				// A failed reply must carry an integer code, otherwise the catch returns
				// errorResult. For 8000 the result is still -1 even though local state was
				// updated.
				int code = dataObj.getInt("code");//8000点过赞
				if (code == 8000)
				{
					SubjectPraiseCache.getInstance().updatePraise(subjectId, true);//本地赞了
					CommonUtils.savePraise(mContext, subjectId, CCPaySdk.getInstance().getUserId());
				}
				String resultCode = dataObj.getString("msg");
				results = new ApiResult(-1, resultCode);
			}
		} catch (Exception e) {
			e.printStackTrace();
			results = errorResult;
		}
		return results;
	}

	@Override
	public final void fillParams(TreeMap params) {
		params.put("subject_id", this.subjectId);
	}
}
