/*
 * After a successful post, shows a success toast, finishes the activity and closes its upload
 * dialog.
 */
package com.garnorio.ccpay.app.community;

import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.pay.sdk.community.R;

/**
 * 提交成功 (成功移除对话框)
 */
class PostSuccessTask implements Runnable {

    final PostCallback owner;

    PostSuccessTask(PostCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The toast uses the activity's context and string, and is shown before finish is called.
        ToastUtil.showLongToast(owner.activity.mContext, owner.activity.getString(R.string.lion_toast_community_post_subject_success));
        owner.activity.finish();
        owner.activity.dismissUploadDialog();
    }

}
