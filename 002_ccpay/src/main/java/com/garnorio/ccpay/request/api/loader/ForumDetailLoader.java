package com.garnorio.ccpay.request.api.loader;

import android.content.Context;

import com.garnorio.ccpay.api.ClientPackageDownloadRequest;
import com.garnorio.ccpay.e.b.forum.SectionDetailRequest;
import com.garnorio.ccpay.model.AppVersion;
import com.garnorio.ccpay.model.CommunityPlateBean;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.CompositeRequest;
import com.garnorio.ccpay.request.ApiCallback;

public final class ForumDetailLoader extends CompositeRequest
{
    private CommunityPlateBean detail;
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

    public final CommunityPlateBean getDetail()
    {
        return detail;
    }

    public final AppVersion getExtra()
    {
        return extra;
    }

    @Override
    protected final void onPartResult(int i, Object obj)
    {
        if(i == 0)
        {
            detail = (CommunityPlateBean)obj;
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
