package com.garnorio.ccpay.util;

import android.os.Handler;
import android.os.Message;

/**
 * Handler calls that do nothing when the handler is null.
 */
public class HandlerUtils {
	public static void post(Handler handler, Runnable runnable) {
		if (handler != null && runnable != null) {
			handler.post(runnable);
		}
	}

	public static void sendMessageDelayed(Handler handler, Message msg, long delayMillis) {
		if (handler != null && msg != null) {
			handler.sendMessageDelayed(msg, delayMillis);
		}
	}

	public static Message obtainMessage(int what, int arg1, int arg2) {
		Message msg = Message.obtain();
		msg.what = what;
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		return msg;
	}

	public static void removeMessages(Handler handler, int what) {
		if (handler != null) {
			handler.removeMessages(what);
		}
	}
}
