package com.garnorio.ccpay.request.api.loader;

import android.content.Context;

import com.garnorio.ccpay.e.b.forum.SubjectCommentListRequest;
import com.garnorio.ccpay.e.b.forum.SubjectDetailRequest;
import com.garnorio.ccpay.model.Post;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.CompositeRequest;
import com.garnorio.ccpay.request.ResultListener;

import java.util.ArrayList;
import java.util.List;

public final class ForumPostLoader extends CompositeRequest
{
    private List comments;
    private Post post;

    public ForumPostLoader(Context context, String s, ResultListener l)
    {
        super(context, l);
        comments = new ArrayList();
        SubjectDetailRequest subjectdetailrequest = new SubjectDetailRequest(context, s);
        SubjectCommentListRequest subjectcommentlistrequest = new SubjectCommentListRequest(context, s, "", 1, null);
        addRequests(new BaseRequest[] {
            subjectdetailrequest, subjectcommentlistrequest
        });
    }

    public final List getComments()
    {
        return comments;
    }

    public final Post getPost()
    {
        return post;
    }

    @Override
    protected final void onPartResult(int i, Object obj)
    {
        if(i == 0)
        {
            post = (Post)obj;
            return;
        }
        if(i == 1)
        {
            comments.addAll((List)obj);
            return;
        } else
        {
            return;
        }
    }
}
