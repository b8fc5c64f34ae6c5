package com.garnorio.ccpay.e.b.forum;

import android.content.Context;

import com.garnorio.ccpay.model.CommunityCommentBean;
import com.garnorio.ccpay.request.ApiResult;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ResultListener;

import java.util.TreeMap;

import org.json.JSONObject;

public final class PostCommentReply extends BaseRequest
{
    private CommunityCommentBean reply;
    private String commentId;
    private String replyContent;
    private String replyToUserId;

    public PostCommentReply(Context context, String cid, String reply, String userId, ResultListener l)
    {
        super(context, l);
        apiName = "v3.forum.postSubjectCommentReply";
        commentId = cid;
        replyContent = reply;
        replyToUserId = userId;
    }

    @Override
    public final Object parseData(JSONObject jsonObject)
    {
        try
        {
            jsonObject = jsonObject.getJSONObject(apiName);
            if(jsonObject.getBoolean("isSuccess"))
            {
                reply = new CommunityCommentBean(jsonObject.getJSONObject("results"));
                return new ApiResult(Integer.valueOf(200), reply);
            }
            String msg = jsonObject.getString("msg");
            return new ApiResult(Integer.valueOf(-1), msg);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return errorResult;
    }

    public final CommunityCommentBean getReply()
    {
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
