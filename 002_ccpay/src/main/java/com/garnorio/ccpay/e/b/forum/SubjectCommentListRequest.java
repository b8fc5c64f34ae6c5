/*
 * Loads one page of comments on a post. fillParams sends subject_id, the order type, the page and
 * a page size fixed at 10. parseResponse appends one CommentBean per element of the results array
 * and returns the list with 200, or returns msg with -1 on failure.
 */
package com.garnorio.ccpay.e.b.forum;

import android.content.Context;

import com.garnorio.ccpay.bean.CommentBean;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ApiCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 评论列表
 *
 */
public final class SubjectCommentListRequest extends BaseRequest {
	/**
	 * parseResponse only appends to this list. So getComments returns every comment this instance
	 * has parsed, and the same list object is the value of the 200 result.
	 */
	private List<CommentBean> comments = new ArrayList<CommentBean>();
	private String subjectId;
	private int page;
	private int pageSize;
	private String mType;

	public SubjectCommentListRequest(Context context, String subjectId,String orderType,int page, ApiCallback listener) {
		super(context, listener);

		this.page = page;
		this.mType = orderType;
		this.pageSize = 10;
		this.subjectId = subjectId;
		this.apiName = "v3.forum.subjectCommentList";
	}

	public final List<CommentBean> getComments() {
		return comments;
	}

	@Override
	public final Object parseResponse(JSONObject data) {
		Object results;
		try {
			JSONObject dataObj = data.getJSONObject(apiName);
			boolean isSuccess = dataObj.getBoolean("isSuccess");
			if (isSuccess) {
				// A results value that is present but not an array still gives 200 with the list
				// as it stands. A missing results key throws and gives ERROR_RESULT.
				if (dataObj.get("results") instanceof JSONArray) {
					JSONArray resultsArray = dataObj.getJSONArray("results");
					for (int i = 0; i < resultsArray.length(); i++) {
						JSONObject resultObj = resultsArray.getJSONObject(i);
						CommentBean comment = new CommentBean(resultObj);
						comments.add(comment);
					}
				}
				results = new ResultPair(200, comments);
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
		params.put("subject_id", this.subjectId);
		params.put("order_type", this.mType);
		params.put("page", this.page);
		params.put("page_size", this.pageSize);
	}
}
