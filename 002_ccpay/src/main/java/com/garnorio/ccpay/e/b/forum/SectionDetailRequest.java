package com.garnorio.ccpay.e.b.forum;

import android.content.Context;

import com.garnorio.ccpay.model.CommunityPlateBean;
import com.garnorio.ccpay.request.ApiResult;
import com.garnorio.ccpay.request.BaseRequest;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 获取游戏对应的发帖板块信息
 *
 */
public final class SectionDetailRequest extends BaseRequest {
	private String appId;
	private CommunityPlateBean section;

	/**
	 * Fetches the posting section for a game by app_id. It is built with a null listener.
	 */
	public SectionDetailRequest(Context context, String appId) {
		super(context, null);

		this.appId = appId;

		this.apiName = "v3.forum.sectionDetailForSdk";
	}

	@Override
	public final Object parseData(JSONObject data) {
		Object results;
		try {
			JSONObject dataObj = data.getJSONObject(apiName);
			boolean isSuccess = dataObj.getBoolean("isSuccess");
			if (isSuccess) {
				// results must be a JSON object. Anything else throws and is reported as
				// errorResult instead of the server's msg.
				JSONObject resultObj = dataObj.getJSONObject("results");
				section = new CommunityPlateBean(resultObj);
				results = new ApiResult(200, section);
			} else {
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
		params.put("app_id", this.appId);
	}
}
