/*
 * Posted to the main thread when an upload finishes; it sets the post dialog to 99, the top of the
 * scale ProgressRunnable uses.
 */
package com.garnorio.ccpay.widget.reply;

class FinishProgressRunnable implements Runnable {
    private final ReplyProgressListener owner;

    public FinishProgressRunnable(ReplyProgressListener replyProgressListener) {
        this.owner = replyProgressListener;
    }

    @Override
    public void run() {
        owner.sendView.setDlgPostProgress(99);
    }
}
