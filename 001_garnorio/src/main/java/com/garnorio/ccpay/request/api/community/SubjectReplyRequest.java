package com.garnorio.ccpay.request.api.community;

import android.content.Context;

import com.garnorio.ccpay.bean.CommentBean;
import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ResultPair;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 帖子评论列表: one page of a subject's comments. Success yields ResultPair(200, List of CommentBean).
 */
public class SubjectReplyRequest extends BaseRequest {
	private String subjectId;
	private String orderType;
	private int page;
	private int pageSize;

	public SubjectReplyRequest(Context context, String subjectId, String orderType, int page, int pageSize, ApiCallback callback) {
		super(context, callback);
		this.subjectId = subjectId;
		this.orderType = orderType;
		this.page = page;
		this.pageSize = pageSize;
		apiName = "v3.forum.subjectCommentList";
	}

	@Override
	public void fillParams(TreeMap treeMap) {
		treeMap.put("subject_id", subjectId);
		treeMap.put("order_type", orderType);
		treeMap.put("page", Integer.valueOf(page));
		treeMap.put("page_size", Integer.valueOf(pageSize));
	}

	@Override
	public Object parseResponse(JSONObject response) {
		try {
			JSONObject apiResult = response.getJSONObject(apiName);
			if (apiResult.getBoolean("isSuccess")) {
				List comments = new ArrayList();
				JSONArray array = apiResult.optJSONArray("results");
				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						comments.add(new CommentBean(array.getJSONObject(i)));
					}
				}
				return new ResultPair(200, comments);
			}
			return new ResultPair(apiResult.optInt("code", -1), apiResult.optString("msg"));
		} catch (Exception e) {
			e.printStackTrace();
			return ERROR_RESULT;
		}
	}
}
