/*
 * Started-only Android service with no work of its own.
 */
package com.garnorio.ccpay.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class CCPaySDkService extends Service{
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// System recreates the service if its process is killed.
		return START_STICKY;
	}
}
