/*
 * Sets the upload dialog progress to 99 once the upload reports finish, leaving the closing to the
 * success or failure task.
 */
package com.garnorio.ccpay.app.community;

/**
 * 上传完成，进度设为 99
 */
class PostFinishProgressTask implements Runnable {

    final PostCallback owner;

    PostFinishProgressTask(PostCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.setDlgPostProgress(99);
    }
}
