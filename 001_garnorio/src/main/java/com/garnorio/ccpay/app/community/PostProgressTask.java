/*
 * Moves the upload dialog progress to index out of total, scaled to 99. Integer math multiplies
 * first: index 2 of total 4 gives 198 / 4 = 49.
 */
package com.garnorio.ccpay.app.community;

/**
 * 更新上传进度
 */
class PostProgressTask implements Runnable {

    final PostCallback owner;
    final int index;
    final int total;


    PostProgressTask(PostCallback owner, int index, int total) {
        this.owner = owner;
        this.index = index;
        this.total = total;
    }

    @Override
    public void run() {
        owner.activity.setDlgPostProgress(99 * index / total);
    }
}
