/*
 * Loads a comment together with its replies in one composite request, with both sub-requests keyed
 * by the same id s. mergeResult takes the comment out of the SubjectFloorResult from the first
 * request. It appends the reply list from the second request into items, which exists before any
 * request is added. createResult returns null, so the result argument is unused.
 */
package com.garnorio.ccpay.request.api.loader;

import android.content.Context;

import com.garnorio.ccpay.e.b.forum.SubjectCommentDetailRequest;
import com.garnorio.ccpay.e.b.forum.SubjectCommentReplyListRequest;
import com.garnorio.ccpay.bean.CommentBean;
import com.garnorio.ccpay.bean.result.SubjectFloorResult;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.CompositeRequest;
import com.garnorio.ccpay.request.ApiCallback;

import java.util.ArrayList;
import java.util.List;

public final class ForumInfoLoader extends CompositeRequest
{
    private CommentBean info;
    private List items;

    public ForumInfoLoader(Context context, String s, ApiCallback l)
    {
        super(context, l);
        items = new ArrayList();
        SubjectCommentDetailRequest subjectcommentdetailrequest = new SubjectCommentDetailRequest(context, s, null);
        // The second request gets 1 as its int argument and, like the first, a null callback of
        // its own.
        SubjectCommentReplyListRequest subjectcommentreplylistrequest = new SubjectCommentReplyListRequest(context, s, 1, null);
        addRequests(new BaseRequest[] {
            subjectcommentdetailrequest, subjectcommentreplylistrequest
        });
    }

    public final CommentBean getInfo()
    {
        return info;
    }

    public final List getItems()
    {
        return items;
    }

    /** The floor is read through getInfo and getItems. */
    @Override
    protected final Object createResult()
    {
        return null;
    }

    @Override
    protected final void mergeResult(int i, Object result, Object obj)
    {
        if(i == 0)
        {
            // Throws ClassCastException if index 0 does not deliver a SubjectFloorResult.
            info = ((SubjectFloorResult)obj).comment;
            return;
        }
        if(i == 1)
        {
            // Appends rather than replaces, so items stays the same instance that getItems
            // returns.
            items.addAll((List)obj);
            return;
        } else
        {
            return;
        }
    }
}
