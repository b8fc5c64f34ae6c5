/*
 * Loads a message list and a client package record in one composite request. The message request
 * is added first and the package request second. mergeResult appends the list from index 0 into
 * users and stores the AppVersion from index 1 in userInfo. createResult returns null, so callers
 * read both through the getters.
 */
package com.garnorio.ccpay.request.api.loader;

import android.content.Context;

import com.garnorio.ccpay.api.ClientPackageDownloadRequest;
import com.garnorio.ccpay.api.MsgListRequest;
import com.garnorio.ccpay.model.AppVersion;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.CompositeRequest;
import com.garnorio.ccpay.request.ApiCallback;

import java.util.ArrayList;
import java.util.List;

public final class ForumUserLoader extends CompositeRequest
{
    private AppVersion userInfo;
    private List users;

    public ForumUserLoader(Context context, ApiCallback l)
    {
        super(context, l);
        users = new ArrayList();
        // Both sub-requests use the inherited mContext and a null callback, while the loader's
        // callback l goes to the composite.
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

    /** The messages and the market app are read through getUsers and getUserInfo. */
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
            // users is created in the constructor and never reassigned, so getUsers never returns
            // null.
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
