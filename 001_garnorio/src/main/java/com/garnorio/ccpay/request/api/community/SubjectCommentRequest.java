package com.garnorio.ccpay.request.api.community;

import android.content.Context;

import com.garnorio.ccpay.bean.ReplyBean;
import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ResultPair;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 楼层回复列表: one page of the replies to a comment. Success yields ResultPair(200, List of ReplyBean).
 */
public class SubjectCommentRequest extends BaseRequest {
	private String commentId;
	private int page;
	private int pageSize;

	public SubjectCommentRequest(Context context, String commentId, int page, int pageSize, ApiCallback callback) {
		super(context, callback);
		this.commentId = commentId;
		this.page = page;
		this.pageSize = pageSize;
		apiName = "v3.forum.subjectCommentReplyList";
	}

	@Override
	public void fillParams(TreeMap treeMap) {
		treeMap.put("comment_id", commentId);
		treeMap.put("page", Integer.valueOf(page));
		treeMap.put("page_size", Integer.valueOf(pageSize));
	}

	@Override
	public Object parseResponse(JSONObject response) {
		try {
			JSONObject apiResult = response.getJSONObject(apiName);
			if (apiResult.getBoolean("isSuccess")) {
				List replies = new ArrayList();
				JSONArray array = apiResult.optJSONArray("results");
				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						replies.add(new ReplyBean(array.getJSONObject(i)));
					}
				}
				return new ResultPair(200, replies);
			}
			return new ResultPair(apiResult.optInt("code", -1), apiResult.optString("msg"));
		} catch (Exception e) {
			e.printStackTrace();
			return ERROR_RESULT;
		}
	}
}
