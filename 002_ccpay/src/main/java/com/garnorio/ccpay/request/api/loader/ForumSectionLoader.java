/*
 * Loads a section's subject list together with a recommended subject list in one composite request
 * and returns them in a PlateDetailResult. mergeResult appends each list into its own field and
 * points the result at that same list. The result and the getters therefore share instances.
 */
package com.garnorio.ccpay.request.api.loader;

import android.content.Context;

import com.garnorio.ccpay.bean.result.PlateDetailResult;
import com.garnorio.ccpay.e.b.forum.RecommendSubjectListRequest;
import com.garnorio.ccpay.e.b.forum.SubjectListBySection;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.CompositeRequest;
import com.garnorio.ccpay.request.ApiCallback;

import java.util.ArrayList;
import java.util.List;

public final class ForumSectionLoader extends CompositeRequest
{
    private List sections;
    private List subjects;

    public ForumSectionLoader(Context context, String s, ApiCallback l)
    {
        super(context, l);
        sections = new ArrayList();
        subjects = new ArrayList();
        // Requests page 1 for section s, with the page size of 10 that SubjectListBySection sets.
        SubjectListBySection subjectlistbysection = new SubjectListBySection(context, s, "", 1, null);
        RecommendSubjectListRequest recommendsubjectlistrequest = new RecommendSubjectListRequest(mContext, s);
        addRequests(new BaseRequest[] {
            subjectlistbysection, recommendsubjectlistrequest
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

    /** The posts (index 0) and the pinned notices (index 1), as PlateDetailResult. */
    @Override
    protected final Object createResult()
    {
        return new PlateDetailResult();
    }

    @Override
    protected final void mergeResult(int i, Object result, Object obj)
    {
        if(i == 0)
        {
            // The list from index 0 lands in sections and plateList, and the list from index 1 in
            // subjects and subjectList. Any other index is ignored.
            sections.addAll((List)obj);
            ((PlateDetailResult)result).plateList = sections;
            return;
        }
        if(i == 1)
        {
            subjects.addAll((List)obj);
            ((PlateDetailResult)result).subjectList = subjects;
            return;
        } else
        {
            return;
        }
    }
}
