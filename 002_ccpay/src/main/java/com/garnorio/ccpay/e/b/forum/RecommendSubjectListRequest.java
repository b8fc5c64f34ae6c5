/*
 * Loads recommended posts for a section, with no callback, sending section_id. On success each
 * element of a results array becomes a SubjectBean appended to subjects, and that list is returned
 * with code 200. On failure msg is returned with -1.
 */
package com.garnorio.ccpay.e.b.forum;

import android.content.Context;

import com.garnorio.ccpay.bean.SubjectBean;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 推荐的帖子列表
 *
 */
public final class RecommendSubjectListRequest extends BaseRequest {
	/**
	 * The list is created once per request and parseResponse only appends to it. So it holds the
	 * items of every reply this instance has parsed, and the same object is the 200 value.
	 */
	private List<SubjectBean> subjects = new ArrayList<SubjectBean>();
	private String sectionId;

	public RecommendSubjectListRequest(Context context, String sectionId) {
		super(context, null);

		this.sectionId = sectionId;

		this.apiName = "v3.forum.recommendSubjectList";
	}

	@Override
	public final Object parseResponse(JSONObject data) {
		Object results;
		try {
			JSONObject dataObj = data.getJSONObject(apiName);
			boolean isSuccess = dataObj.getBoolean("isSuccess");
			if (isSuccess) {
				// If results is present but not an array, the reply still succeeds with the
				// current list, which may be empty. A missing results key throws and gives
				// ERROR_RESULT.
				if (dataObj.get("results") instanceof JSONArray) {
					JSONArray resultsArray = dataObj.getJSONArray("results");
					for (int i = 0; i < resultsArray.length(); i++) {
						// getJSONObject throws on an element that is not an object, so the whole
						// reply becomes ERROR_RESULT, while the beans added before it stay in the
						// list.
						JSONObject resultObj = resultsArray.getJSONObject(i);
						SubjectBean item = new SubjectBean(resultObj);
						subjects.add(item);
					}
				}
				results = new ResultPair(200, subjects);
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
		params.put("section_id", this.sectionId);
	}
}
