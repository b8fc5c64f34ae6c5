package com.garnorio.ccpay.e.b.forum;

import android.content.Context;

import com.garnorio.ccpay.bean.SectionBean;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.request.BaseRequest;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 获取游戏对应的发帖板块信息
 *
 */
public final class SectionDetailRequest extends BaseRequest {
	private String appId;
	private SectionBean section;

	/**
	 * Fetches the posting section for a game by app_id.
	 */
	public SectionDetailRequest(Context context, String appId, ApiCallback listener) {
		super(context, listener);

		this.appId = appId;

		this.apiName = "v3.forum.sectionDetailForSdk";
	}

	@Override
	public final Object parseResponse(JSONObject data) {
		Object results;
		try {
			JSONObject dataObj = data.getJSONObject(apiName);
			boolean isSuccess = dataObj.getBoolean("isSuccess");
			if (isSuccess) {
				// results must be a JSON object. Anything else throws and is reported as
				// ERROR_RESULT instead of the server's msg.
				JSONObject resultObj = dataObj.getJSONObject("results");
				section = new SectionBean(resultObj);
				results = new ResultPair(200, section);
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

	@Override
	public final void fillParams(TreeMap params) {
		params.put("app_id", this.appId);
	}
}
