/*
 * Sends a reply to a forum comment and turns the server's answer into a ReplyBean. fillParams
 * supplies the comment id, the reply text and the target user id. parseResponse then unwraps the
 * object keyed by the same API name and keeps the parsed reply for getReply.
 */
package com.garnorio.ccpay.e.b.forum;

import android.content.Context;

import com.garnorio.ccpay.bean.ReplyBean;
import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ResultPair;

import java.util.TreeMap;

import org.json.JSONObject;

public final class PostCommentReply extends BaseRequest
{
    private ReplyBean reply;
    private String commentId;
    private String replyContent;
    private String replyToUserId;

    public PostCommentReply(Context context, String cid, String reply, String userId, ApiCallback l)
    {
        super(context, l);
        apiName = "v3.forum.postSubjectCommentReply";
        commentId = cid;
        replyContent = reply;
        replyToUserId = userId;
    }

    @Override
    public final Object parseResponse(JSONObject jsonObject)
    {
        try
        {
            // The answer is nested under the API name, so a missing key throws and ends in
            // ERROR_RESULT.
            jsonObject = jsonObject.getJSONObject(apiName);
            if(jsonObject.getBoolean("isSuccess"))
            {
                reply = new ReplyBean(jsonObject.getJSONObject("results"));
                // On success the bean is kept in the field and also returned with code 200. When
                // isSuccess is false, the server's msg goes back with code -1 instead.
                return new ResultPair(Integer.valueOf(200), reply);
            }
            String msg = jsonObject.getString("msg");
            return new ResultPair(Integer.valueOf(-1), msg);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return ERROR_RESULT;
    }

    public final ReplyBean getReply()
    {
        // Stays null until a parse with isSuccess true has run.
        return reply;
    }

    @Override
    public final void fillParams(TreeMap treemap)
    {
        treemap.put("comment_id", commentId);
        treemap.put("reply_content", replyContent);
        treemap.put("reply_to_user_id", replyToUserId);
    }
}
