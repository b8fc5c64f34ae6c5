/*
 * Closes the upload dialog and shows the upload's error message as a long toast.
 */
package com.garnorio.ccpay.app.community;

import com.garnorio.ccpay.util.ToastUtil;

/**
 * 提交帖子失败
 */
class PostFailureTask implements Runnable {

    final PostCallback owner;
    final String msg;

    PostFailureTask(PostCallback owner, String msg) {
        this.owner = owner;
        this.msg = msg;
    }

    @Override
    public void run() {
        owner.activity.dismissUploadDialog();
        ToastUtil.showLongToast(owner.activity.mContext, msg);
    }
}
