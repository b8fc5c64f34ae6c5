package com.garnorio.ccpay.request.api.loader;

import android.content.Context;

import com.garnorio.ccpay.e.b.forum.SubjectCommentDetailRequest;
import com.garnorio.ccpay.e.b.forum.SubjectCommentReplyListRequest;
import com.garnorio.ccpay.model.Comment;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.CompositeRequest;
import com.garnorio.ccpay.request.ResultListener;

import java.util.ArrayList;
import java.util.List;

public final class ForumInfoLoader extends CompositeRequest
{
    private Comment info;
    private List items;

    public ForumInfoLoader(Context context, String s, ResultListener l)
    {
        super(context, l);
        items = new ArrayList();
        SubjectCommentDetailRequest subjectcommentdetailrequest = new SubjectCommentDetailRequest(context, s);
        SubjectCommentReplyListRequest subjectcommentreplylistrequest = new SubjectCommentReplyListRequest(context, s, 1, null);
        addRequests(new BaseRequest[] {
            subjectcommentdetailrequest, subjectcommentreplylistrequest
        });
    }

    public final Comment getInfo()
    {
        return info;
    }

    public final List getItems()
    {
        return items;
    }

    @Override
    protected final void onPartResult(int i, Object obj)
    {
        if(i == 0)
        {
            info = (Comment)obj;
            return;
        }
        if(i == 1)
        {
            items.addAll((List)obj);
            return;
        } else
        {
            return;
        }
    }
}
