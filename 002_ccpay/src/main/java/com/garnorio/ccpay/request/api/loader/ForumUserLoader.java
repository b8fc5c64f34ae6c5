package com.garnorio.ccpay.request.api.loader;

import android.content.Context;

import com.garnorio.ccpay.api.ClientPackageDownloadRequest;
import com.garnorio.ccpay.api.MsgListRequest;
import com.garnorio.ccpay.model.AppVersion;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.CompositeRequest;
import com.garnorio.ccpay.request.ResultListener;

import java.util.ArrayList;
import java.util.List;

public final class ForumUserLoader extends CompositeRequest
{
    private AppVersion userInfo;
    private List users;

    public ForumUserLoader(Context context, ResultListener l)
    {
        super(context, l);
        users = new ArrayList();
        MsgListRequest msglistrequest = new MsgListRequest(mContext, 1, null);
        ClientPackageDownloadRequest clientpackagedownloadrequest = new ClientPackageDownloadRequest(mContext, null);
        addRequests(new BaseRequest[] {
            msglistrequest, clientpackagedownloadrequest
        });
    }

    public final List getUsers()
    {
        return users;
    }

    public final AppVersion getUserInfo()
    {
        return userInfo;
    }

    @Override
    protected final void onPartResult(int i, Object obj)
    {
        if(i == 0)
        {
            users.addAll((List)obj);
            return;
        }
        if(i == 1)
        {
            userInfo = (AppVersion)obj;
            return;
        } else
        {
            return;
        }
    }
}
