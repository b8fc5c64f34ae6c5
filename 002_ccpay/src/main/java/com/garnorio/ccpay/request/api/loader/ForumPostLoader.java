/*
 * Loads a forum post and its comment list as one composite request. The data is exposed both as
 * fields and inside a SubjectDetailResult. createResult starts that result empty, and mergeResult
 * fills its subject from index 0 and its commentList from index 1. It uses the same objects held
 * in post and comments.
 */
package com.garnorio.ccpay.request.api.loader;

import android.content.Context;

import com.garnorio.ccpay.e.b.forum.SubjectCommentListRequest;
import com.garnorio.ccpay.e.b.forum.SubjectDetailRequest;
import com.garnorio.ccpay.bean.SubjectDetailBean;
import com.garnorio.ccpay.bean.result.SubjectDetailResult;
import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.CompositeRequest;

import java.util.ArrayList;
import java.util.List;

public final class ForumPostLoader extends CompositeRequest
{
    private List comments;
    private SubjectDetailBean post;

    public ForumPostLoader(Context context, String s, ApiCallback l)
    {
        super(context, l);
        comments = new ArrayList();
        // Unlike the comment list request, the detail request is built without a callback
        // argument.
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

    public final SubjectDetailBean getPost()
    {
        return post;
    }

    /** The post and the first comment page, as SubjectDetailResult. */
    @Override
    protected final Object createResult()
    {
        return new SubjectDetailResult(null, null);
    }

    @Override
    protected final void mergeResult(int i, Object result, Object obj)
    {
        if(i == 0)
        {
            // Throws ClassCastException if index 0 does not deliver a SubjectDetailBean.
            post = (SubjectDetailBean)obj;
            ((SubjectDetailResult)result).subject = post;
            return;
        }
        if(i == 1)
        {
            comments.addAll((List)obj);
            ((SubjectDetailResult)result).commentList = comments;
            return;
        } else
        {
            return;
        }
    }
}
