package com.garnorio.ccpay.app.base;

import android.os.Handler;
import android.os.Message;

import com.garnorio.ccpay.util.HandlerUtils;

public abstract class BaseHandlerFragmentActivity extends BaseFragmentActivity {

	public Handler mHandler;

	@Override
	protected void initBase() {
		super.initBase();
		// Created during initBase, so the handler exists before the layout and views are set up.
		this.mHandler = new ActivityHandler(this);
	}

	public final void sendMessage(int what) {
		sendMessageDelayed(what, 0);
	}

	public final void sendMessageDelayed(int what, long delayMillis) {
		HandlerUtils.sendEmptyMessageDelayed(mHandler, what, delayMillis);
	}

	public final void postRunnable(Runnable runnable) {
		postRunnableDelayed(runnable, 0);
	}

	public final void postRunnableDelayed(Runnable runnable, long delayMillis) {
		HandlerUtils.postDelayed(mHandler, runnable, delayMillis);
	}

	protected void handleMessage(Message msg) {
	}

	private final void releaseHandler() {
		HandlerUtils.removeCallbacksAndMessages(mHandler);
		this.mHandler = null;
	}

	@Override
	protected final void onDestroyResources() {
		releaseHandler();
		releaseActivityState();
	}

	protected abstract void releaseActivityState();
}
