/*
 * Base for posts that first upload a list of image paths and then submit the resulting ids. start
 * runs UploadBatchRunnable on a new thread, and UploadResultHandler fills pathToId and idToPreview
 * as uploads succeed. Once every path has an id, it calls submitResults, which each subclass
 * implements. Listener events are posted through the Handler when one is set.
 */
package com.garnorio.ccpay.upload;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class UploadBatchTask {
	HashMap pathToId = new HashMap();
	HashMap idToPreview = new HashMap();

	List ids;
	boolean uploading;
	private Thread worker = null;
	protected Context mContext;

	UploadListener listener;

	Handler mHandler;

	public UploadBatchTask(Context context, Handler handler, List images,
			UploadListener listener) {
		this.mContext = context;
		this.mHandler = handler;
		this.ids = images;
		this.listener = listener;
		this.pathToId.clear();
		this.idToPreview.clear();
	}

	public final void start() {
		this.worker = new Thread(new UploadBatchRunnable(this));
		this.worker.start();
	}

	protected final void notifyError(String message) {
		if (this.listener != null) {
			if (mHandler != null) {
				mHandler.post(new ErrorNotifier(this, message));
			} else {
				this.listener.onError(message);
			}
		}
	}
	
	protected final void notifyFinish(Object result) {
		if (this.listener != null) {
			if (mHandler != null) {
				mHandler.post(new FinishNotifier(this, result));
			} else {
				this.listener.onSuccess(result);
			}
		}
	}

	protected final List collectIds() {
		if (this.ids == null) {
			return null;
		}
		List collected = new ArrayList();
		for (int i = 0; i < this.ids.size(); i++) {
			// Example: paths [a, b, c] with pathToId {a: 1, c: 3} give [1, 3]. Order follows the
			// list, and a path listed twice adds its id twice.
			if (this.pathToId.containsKey(this.ids.get(i))) {
				collected.add((String) this.pathToId.get(this.ids.get(i)));
			}
		}
		return collected;
	}

	public abstract void submitResults();
}
