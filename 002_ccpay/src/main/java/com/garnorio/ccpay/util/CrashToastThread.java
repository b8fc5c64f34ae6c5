/*
 * Thread that shows a long crash toast, using the context that CrashHandler holds.
 */
package com.garnorio.ccpay.util;

import android.os.Looper;
import android.widget.Toast;

final class CrashToastThread extends Thread {

	private CrashHandler crashHandler;
	
	CrashToastThread(CrashHandler crashHandler) {
		this.crashHandler = crashHandler;
	}

	@Override
	public final void run() {
		// A Toast needs a Looper on the calling thread; loop() then blocks, keeping this thread
		// alive until the process is killed.
		Looper.prepare();
        Toast.makeText(crashHandler.mContext, "程序异常退出", Toast.LENGTH_LONG).show();
        Looper.loop();
	}
}
