/*
 * Gives each fragment a Handler, created in initActivity right after the activity is captured, and
 * routes post and postDelayed through it. releaseResources drops pending callbacks and then passes
 * cleanup on to onReleaseExtra.
 */
package com.garnorio.ccpay.fragment;

import android.os.Handler;
import android.os.Message;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.util.WeakHandler;

public abstract class HandlerFragment extends BackHandlingFragment {

    private Handler mHandler;

    @Override
    protected final void initActivity() {
        // The activity must be set before the handler is built; being final, this ordering cannot
        // be overridden further down.
        super.initActivity();
        mHandler = new WeakHandler(this);
    }

    public final void post(Runnable runnable) {
        postDelayed(runnable, 0L);
    }

    public final void postDelayed(Runnable runnable, long delayMillis) {
        CommonUtils.postRunnableDelayed(mHandler, runnable, delayMillis);
    }

    protected void handleMessage(Message msg) {
    }

    @Override
    protected final void releaseResources() {
        // Pending runnables are removed first, so none run after the views below are released.
        CommonUtils.removeAllCallbacks(mHandler);
        mHandler = null;
        onReleaseExtra();
    }

    protected abstract void onReleaseExtra();

}
