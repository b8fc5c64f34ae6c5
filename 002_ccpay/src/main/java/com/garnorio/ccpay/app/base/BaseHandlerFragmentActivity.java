/*
 * Creates an ActivityHandler during initWindow, offers helpers that post empty messages and
 * runnables to it, and receives its messages in handleMessage. releaseHandler removes every
 * pending callback, drops the handler and then starts onReleaseResources.
 */
package com.garnorio.ccpay.app.base;

import android.os.Handler;
import android.os.Message;

import com.garnorio.ccpay.adapter.CommonUtils;

public abstract class BaseHandlerFragmentActivity extends BaseFragmentActivity {
	
	public Handler mHandler;

	@Override
	public void initWindow() {
		super.initWindow();
		mHandler = new ActivityHandler(this);
	}
	
	public final void sendEmptyMessage() {
		sendMessageDelayed(0);
	}
	
	public final void sendMessageDelayed(long delayMillis) {
		CommonUtils.postMessageDelayed(mHandler, 0, delayMillis);
	}
	
	public final void postDelayed(Runnable runnable, long delayMillis) {
		CommonUtils.postRunnableDelayed(mHandler, runnable, delayMillis);
	}
	
	public void handleMessage(Message msg) {}
	
	@Override
	protected final void releaseHandler() {
		CommonUtils.removeAllCallbacks(mHandler);
		mHandler = null;
		onReleaseResources();
	}
	
	protected abstract void onReleaseResources();
}
