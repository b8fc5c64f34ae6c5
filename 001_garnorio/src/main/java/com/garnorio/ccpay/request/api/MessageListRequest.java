/*
 * Fetches one page of feedback replies from v4.sdkUser.getFeedbackReplyList and builds a
 * CommentReplyBean for each entry. Unlike most requests here, a missing results array is read as
 * an empty page. Any failure is reported with code -1.
 */
package com.garnorio.ccpay.request.api;

import android.content.Context;

import com.garnorio.ccpay.bean.CommentReplyBean;
import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ResultPair;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One page of the replies to the user's feedback (the messages' reply tab), the list whose count
 * MsgCountRequest gives as feedbackCount. Success yields ResultPair(200, List of CommentReplyBean).
 */
public class MessageListRequest extends BaseRequest {

    private int page;
    private int pageSize;

    public MessageListRequest(Context context, int page, int pageSize, ApiCallback callback) {
        super(context, callback);
        apiName = "v4.sdkUser.getFeedbackReplyList";
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public void fillParams(TreeMap treeMap) {
        treeMap.put("page", page);
        // The page-size key here is pageSize in camel case, not page_size as in
        // AppGiftListRequest.
        treeMap.put("pageSize", pageSize);
    }

    @Override
    public Object parseResponse(JSONObject response) {
        try {
            JSONObject apiResult = response.getJSONObject(apiName);
            if (apiResult.getBoolean("isSuccess")) {
                List replies = new ArrayList();
                JSONArray results = apiResult.optJSONArray("results");
                // The null test in the loop condition lets a success without results return an
                // empty list. With 3 entries the loop runs for i = 0, 1 and 2.
                for (int i = 0; results != null && i < results.length(); i++) {
                    replies.add(new CommentReplyBean(results.getJSONObject(i)));
                }
                return new ResultPair(200, replies);
            }
            return new ResultPair(-1, apiResult.optString("msg"));
        } catch (Exception e) {
            e.printStackTrace();
            return ERROR_RESULT;
        }
    }
}
