/*
 * Loads one page of replies to a comment. fillParams sends comment_id, page and a page size fixed
 * at 10. parseResponse turns each element of a results array into a ReplyBean appended to replies,
 * then returns that list with 200, or returns msg with -1.
 */
package com.garnorio.ccpay.e.b.forum;

import android.content.Context;

import com.garnorio.ccpay.bean.ReplyBean;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ApiCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 评论回复列表
 *
 */
public final class SubjectCommentReplyListRequest extends BaseRequest {

	/**
	 * This list is only appended to and never cleared. getReplies and the 200 result share it, and
	 * it holds every reply this instance has parsed.
	 */
	private List<ReplyBean> replies = new ArrayList<ReplyBean>();
	private String commentId;
	private int page;
	private int pageSize;

	public SubjectCommentReplyListRequest(Context context, String commentId, int page, ApiCallback listener) {
		super(context,listener);
		this.commentId = commentId;
		this.page = page;
		this.pageSize = 10;
		this.apiName = "v3.forum.subjectCommentReplyList";
	}

	public final List<ReplyBean> getReplies() {
		return replies;
	}

	@Override
	public final Object parseResponse(JSONObject data) {
		Object results;
		try {
			JSONObject dataObj = data.getJSONObject(apiName);
			boolean isSuccess = dataObj.getBoolean("isSuccess");
			if (isSuccess) {
				// When results is present but not an array, the reply still ends as 200 with the
				// list unchanged. A missing results key throws and gives ERROR_RESULT.
				if (dataObj.get("results") instanceof JSONArray) {
					JSONArray resultsArray = dataObj.getJSONArray("results");
					for (int i = 0; i < resultsArray.length(); i++) {
						JSONObject resultObj = resultsArray.getJSONObject(i);
						ReplyBean reply = new ReplyBean(resultObj);
						replies.add(reply);
					}
				}
				results = new ResultPair(200, replies);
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
		params.put("comment_id", commentId);
		params.put("page", page);
		params.put("page_size", pageSize);
	}
}
