/*
 * Waits for an avatar image load to end and then opens the user dialog through DialogManager. All
 * three outcomes (completed, failed or cancelled) call the parent handler and then show the same
 * dialog. The dialog therefore opens whether or not the image arrived, and the loaded bitmap is
 * not used here.
 */
package com.garnorio.ccpay.request.api.account;

import android.graphics.Bitmap;
import android.view.View;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.dialog.DialogManager;
import com.garnorio.ccpay.model.UserInfo;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class AvatarImageListener extends SimpleImageLoadingListener
{
	/**
	 * Gives access to the shared holder's context, which is read at each callback rather than
	 * captured at construction.
	 */
	private AvatarLoadCallback callback;
	private final UserInfo userInfo;

	AvatarImageListener(AvatarLoadCallback avatarloadcallback, UserInfo userinfo)
    {
        callback = avatarloadcallback;
        userInfo = userinfo;
    }

    @Override
    public final void onLoadingComplete(String s, View view, Bitmap bitmap)
    {
        super.onLoadingComplete(s, view, bitmap);
        // Skipped when the holder's activity is finishing, so no dialog is opened on a closing
        // screen.
        if(!CommonUtils.isActivityFinishing(callback.holder.mContext))
            DialogManager.getInstance().showActivity(callback.holder.mContext, userInfo);
    }

    @Override
    public final void onLoadingFailed(String s, View view, FailReason failReason)
    {
        super.onLoadingFailed(s, view, failReason);
        if(!CommonUtils.isActivityFinishing(callback.holder.mContext))
            DialogManager.getInstance().showActivity(callback.holder.mContext, userInfo);
    }

    @Override
    public final void onLoadingCancelled(String s, View view)
    {
        super.onLoadingCancelled(s, view);
        if(!CommonUtils.isActivityFinishing(callback.holder.mContext))
            DialogManager.getInstance().showActivity(callback.holder.mContext, userInfo);
    }
}
