/*
 * Handles the result of a user info load kept in a SessionHolder. When the user has an avatar URL,
 * onSuccess preloads that image with the image loader and lets AvatarImageListener open the user
 * dialog once the load ends. Without a URL, it opens the dialog at once. onFinish drops the
 * holder's loader reference.
 */
package com.garnorio.ccpay.request.api.account;

import android.content.Context;
import android.text.TextUtils;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.dialog.DialogManager;
import com.garnorio.ccpay.model.UserInfo;
import com.garnorio.ccpay.request.ApiCallback;
import com.nostra13.universalimageloader.core.ImageLoader;

public final class AvatarLoadCallback extends ApiCallback
{
    final SessionHolder holder;

    public AvatarLoadCallback(SessionHolder h)
    {
        holder = h;
    }

    @Override
    public final void onFinish()
    {
        super.onFinish();
        // onSuccess reads holder.userLoader, so it depends on running before this reset.
        holder.userLoader = null;
    }

    @Override
    public final void onSuccess(Object obj)
    {
        super.onSuccess(obj);
        if(!CommonUtils.isActivityFinishing(holder.mContext))
        {
            UserInfo userinfo = holder.userLoader.getUserInfo();
            // A null or empty avatarUrl skips the image load and goes straight to the dialog.
            if(!TextUtils.isEmpty(userinfo.avatarUrl))
            {
                Context context = holder.mContext;
                String s = userinfo.avatarUrl;
                AvatarImageListener avatarimagelistener = new AvatarImageListener(this, userinfo);
                ImageLoader.getInstance().loadImage(s, avatarimagelistener);
                return;
            } else
            {
                DialogManager.getInstance().showActivity(holder.mContext, userinfo);
                return;
            }
        } else
        {
            return;
        }
    }
}
