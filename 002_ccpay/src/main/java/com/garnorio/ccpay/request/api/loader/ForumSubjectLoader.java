/*
 * Wraps a single ValidCouponListRequest as a composite load and collects its list into the
 * subjects field.
 */
package com.garnorio.ccpay.request.api.loader;

import android.content.Context;

import com.garnorio.ccpay.e.b.f.request.ValidCouponListRequest;
import com.garnorio.ccpay.request.CompositeRequest;
import com.garnorio.ccpay.request.ApiCallback;

import java.util.ArrayList;
import java.util.List;

public final class ForumSubjectLoader extends CompositeRequest
{
    private List subjects;

    public ForumSubjectLoader(Context context, int i, ApiCallback l)
    {
        super(context, l);
        subjects = new ArrayList();
        ValidCouponListRequest validcouponlistrequest = new ValidCouponListRequest(context, i, null);
        // Only one request is added. The int i is passed straight through, with no callback of its
        // own.
        addRequests(validcouponlistrequest);
    }

    public final List getSubjects()
    {
        return subjects;
    }

    /** The coupons are read through getSubjects. */
    @Override
    protected final Object createResult()
    {
        return null;
    }

    @Override
    protected final void mergeResult(int i, Object result, Object obj)
    {
        // The index is not checked, so every merged result is cast to List and appended.
        subjects.addAll((List)obj);
    }
}
