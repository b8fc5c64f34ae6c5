/*
 * Posted to the main thread to show upload progress scaled to 0..99: now 50 of total 200 gives
 * 4950/200, truncated to 24. total must be non-zero.
 */
package com.garnorio.ccpay.widget.reply;

class ProgressRunnable implements Runnable {

    private final ReplyProgressListener owner;
    private final int now;
    private final int total;

    public ProgressRunnable(ReplyProgressListener listener, int now, int total) {
        this.owner = listener;
        this.now = now;
        this.total = total;
    }

    @Override
    public void run() {
        owner.sendView.setDlgPostProgress(now * 99 / total);
    }

}
