/*
 * Sets the upload dialog progress to 1 when an upload starts.
 */
package com.garnorio.ccpay.app.community;

/**
 * 开始进度
 */
class PostStartProgressTask implements Runnable {

    final PostCallback owner;

    PostStartProgressTask(PostCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.setDlgPostProgress(1);
    }
}
