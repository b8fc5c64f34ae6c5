/*
 * initBase gives each activity a Handler built as an ActivityHandler, so queued messages reach the
 * overridable handleMessage hook. The send and post helpers pass through CommonUtils with an
 * optional delay; zero means no delay. onDestroyResources clears pending callbacks and nulls the
 * handler before the subclass release chain starts.
 */
package com.garnorio.ccpay.app.base;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.os.Handler;
import android.os.Message;


public abstract class BaseHandlerFragmentActivity extends BaseFragmentActivity {

	public Handler mHandler;

	@Override
	protected void initBase() {
		super.initBase();
		this.mHandler = new ActivityHandler(this);
	}

	public final void sendMessage(int what) {
		sendMessageDelayed(what, 0);
	}

	public final void sendMessageDelayed(int what, long delayMillis) {
		CommonUtils.postMessageDelayed(mHandler, what, delayMillis);
	}

	public final void postRunnable(Runnable runnable) {
		postRunnableDelayed(runnable, 0);
	}

	public final void postRunnableDelayed(Runnable runnable, long delayMillis) {
		CommonUtils.postRunnableDelayed(mHandler, runnable, delayMillis);
	}

	protected void handleMessage(Message msg) {
	}

	private final void releaseHandler() {
		CommonUtils.removeAllCallbacks(mHandler);
		this.mHandler = null;
	}

	@Override
	protected final void onDestroyResources() {
		// The handler is released before releaseActivityState tears down the dialog and views.
		releaseHandler();
		releaseActivityState();
	}

	protected abstract void releaseActivityState();
}
