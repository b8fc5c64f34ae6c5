/*
 * Combines a section detail request and a client package request into one composite load. The two
 * sub-requests are created with null callbacks and added in that order, while the loader's own
 * callback l goes to the composite. mergeResult stores each result in its own field by index.
 * Callers read the results through the getters, because createResult gives the composite no result
 * object.
 */
package com.garnorio.ccpay.request.api.loader;

import android.content.Context;

import com.garnorio.ccpay.api.ClientPackageDownloadRequest;
import com.garnorio.ccpay.bean.SectionBean;
import com.garnorio.ccpay.e.b.forum.SectionDetailRequest;
import com.garnorio.ccpay.model.AppVersion;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.CompositeRequest;
import com.garnorio.ccpay.request.ApiCallback;

public final class ForumDetailLoader extends CompositeRequest
{
    private SectionBean detail;
    private AppVersion extra;

    public ForumDetailLoader(Context context, String s, ApiCallback l)
    {
        super(context, l);
        SectionDetailRequest sectiondetailrequest = new SectionDetailRequest(mContext, s, null);
        ClientPackageDownloadRequest clientpackagedownloadrequest = new ClientPackageDownloadRequest(mContext, null);
        addRequests(new BaseRequest[] {
            sectiondetailrequest, clientpackagedownloadrequest
        });
    }

    public final SectionBean getDetail()
    {
        return detail;
    }

    public final AppVersion getExtra()
    {
        return extra;
    }

    /** The plate and the market app are read through getDetail and getExtra. */
    @Override
    protected final Object createResult()
    {
        return null;
    }

    @Override
    protected final void mergeResult(int i, Object result, Object obj)
    {
        // Index 0 must carry a SectionBean and index 1 an AppVersion, matching the order given to
        // addRequests. Any other index is ignored, and a different type throws ClassCastException.
        if(i == 0)
        {
            detail = (SectionBean)obj;
            return;
        }
        if(i == 1)
        {
            extra = (AppVersion)obj;
            return;
        } else
        {
            return;
        }
    }
}
