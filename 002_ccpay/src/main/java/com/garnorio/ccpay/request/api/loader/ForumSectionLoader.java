package com.garnorio.ccpay.request.api.loader;

import android.content.Context;

import com.garnorio.ccpay.e.b.forum.RecommendSubjectListRequest;
import com.garnorio.ccpay.e.b.forum.SubjectListBySection;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.CompositeRequest;
import com.garnorio.ccpay.request.ResultListener;

import java.util.ArrayList;
import java.util.List;

public final class ForumSectionLoader extends CompositeRequest
{
    private List sections;
    private List subjects;

    public ForumSectionLoader(Context context, String s, ResultListener l)
    {
        super(context, l);
        sections = new ArrayList();
        subjects = new ArrayList();
        SubjectListBySection subjectlistbysection = new SubjectListBySection(context, s, "", 1, null);
        RecommendSubjectListRequest recommendsubjectlistrequest = new RecommendSubjectListRequest(mContext, s);
        // Both requests are built, but an empty list is queued.
        addRequests(new BaseRequest[] {
        });
    }

    public final List getSections()
    {
        return sections;
    }

    public final List getSubjects()
    {
        return subjects;
    }

    @Override
    protected final void onPartResult(int i, Object obj)
    {
        if(i == 0)
        {
            sections.addAll((List)obj);
            return;
        }
        if(i == 1)
        {
            subjects.addAll((List)obj);
            return;
        } else
        {
            return;
        }
    }
}
