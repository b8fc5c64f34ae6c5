package com.garnorio.ccpay.request.api.loader;

import android.content.Context;

import com.garnorio.ccpay.e.b.f.request.ValidCouponListRequest;
import com.garnorio.ccpay.request.CompositeRequest;
import com.garnorio.ccpay.request.ResultListener;

import java.util.ArrayList;
import java.util.List;

public final class ForumSubjectLoader extends CompositeRequest
{
    private List subjects;

    public ForumSubjectLoader(Context context, int i, ResultListener l)
    {
        super(context, l);
        subjects = new ArrayList();
        ValidCouponListRequest validcouponlistrequest = new ValidCouponListRequest(context, i, null);
        addRequests(validcouponlistrequest);
    }

    public final List getSubjects()
    {
        return subjects;
    }

    @Override
    protected final void onPartResult(int i, Object obj)
    {
        subjects.addAll((List)obj);
    }
}
