/*
 * Extends the base SDK with an activity notice dialog and with its own pay activity and recharge
 * navigation. showActivity waits two seconds, requests the notice data, optionally preloads its
 * image, and then hands the dialog to the shared DialogQueue at priority 1. The dialog is shown at
 * once only if priority 1 is at the top of the queue; when it is dismissed, it leaves the queue
 * and the next queued dialog is shown. clear and onDestroy dismiss the dialog after the base class
 * cleanup.
 */
package com.garnorio.ccpay.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.garnorio.ccpay.app.user.MyOrderCCSdkActivity;
import com.garnorio.ccpay.bean.ActivityBean;
import com.garnorio.ccpay.callback.DialogDismissListener;
import com.garnorio.ccpay.dialog.ActivityDialog;
import com.garnorio.ccpay.gametime.DialogQueue;
import com.garnorio.ccpay.gametime.QueuedDialog;
import com.garnorio.ccpay.help.PageNavigator;
import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.api.ActivityMsgRequest;
import com.garnorio.ccpay.util.ImageLoader2;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class LionSdk extends CCPaySdkOL {

    /**
     * 活动通知框
     */
    private ActivityDialog mDlgActivityNotice;


    @Override
    protected void clear() {
        super.clear();
        dismissDlgActivityNotice();
    }

    /**
     * 显示活动浮窗
     */
    @Override
    protected void showActivity() {
        // The request is delayed by 2000 ms on the base class handler.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 请求活动浮窗的信息
                new ActivityMsgRequest(mActivity,
                        new ResponseCallback() {
                            @Override
                            public void onSuccess(Object object) {
                                super.onSuccess(object);
                                // 取出加载完成的结果集
                                final ActivityBean activityBean = (ActivityBean) ((ResultPair) object).second;
                                // 判断如果图标路径存在
                                if (!TextUtils.isEmpty(activityBean.activityImg)) {
                                    // 加载图标
                                    ImageLoader2.loadImage(mActivity, activityBean.activityImg, new SimpleImageLoadingListener() {
                                        @Override
                                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                            super.onLoadingComplete(imageUri, view, loadedImage);
                                            // 如果Activity已经结束了
                                            if (mActivity == null || mActivity.isFinishing()) {
                                                return;
                                            }
                                            // 显示活动通知框
                                            showDlgActivityNotice(mActivity, activityBean);
                                        }
                                    });
                                } else if (mActivity != null && !mActivity.isFinishing()) {
                                    showDlgActivityNotice(mActivity, activityBean);
                                }
                            }
                        }).execute();
            }
        }, 2000);
    }

    /**
     * 显示活动通知框
     */
    public void showDlgActivityNotice(Context context, ActivityBean activityBean) {
        // Dismissing first clears mDlgActivityNotice, so the null check below always passes and
        // each call builds a new dialog with the latest bean.
        dismissDlgActivityNotice();
        if (mDlgActivityNotice == null) {
            mDlgActivityNotice = new ActivityDialog(context);
            mDlgActivityNotice.setActivityInfo(activityBean);
            mDlgActivityNotice.setDismissListener(new DialogDismissListener() {
                @Override
                public void onDialogDismiss() {
                    dismissDlgActivityNotice();
                    // Priority 1 identifies this dialog in the shared queue, so it is removed by
                    // that priority before the next entry is shown.
                    DialogQueue.getInstance().removeByPriority(1);
                    DialogQueue.getInstance().showFirst();
                }
            });
            QueuedDialog queuedDialog = new QueuedDialog(1, mDlgActivityNotice);
            DialogQueue.getInstance().enqueue(queuedDialog);
            // If a higher-priority dialog is ahead in the queue, this one stays queued until a
            // later showFirst call reaches it.
            if (DialogQueue.getInstance().isTopPriority(1)) {
                mDlgActivityNotice.show();
            }
        }
    }

    /**
     * 关闭活动通知框
     */
    final void dismissDlgActivityNotice() {
        // The null check makes repeated calls harmless; the listener and bean are detached before
        // the reference is dropped.
        if (mDlgActivityNotice != null) {
            mDlgActivityNotice.dismiss();
            mDlgActivityNotice.setDismissListener((DialogDismissListener) null);
            mDlgActivityNotice.setActivityInfo((ActivityBean) null);
            mDlgActivityNotice = null;
        }
    }

    @Override
    protected String getPayActivityName() {
        return MyOrderCCSdkActivity.class.getName();
    }

    @Override
    public void onDestroy(Activity context) {
        super.onDestroy(context);
        dismissDlgActivityNotice();
    }

    @Override
    public void gotoMyWalletRecharge(Context context) {
        PageNavigator.openRecharge(context);
    }
}
