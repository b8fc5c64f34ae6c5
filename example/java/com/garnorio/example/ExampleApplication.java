/*
 * Minimal Application forwarding the two SDK hooks a game must call: attachBaseContext and
 * onCreate.
 */
package com.garnorio.example;

import android.app.Application;
import android.content.Context;

import com.garnorio.ccpay.sdk.CCPaySdk;

/**
 * The example game's Application: hands the SDK the application as a game does.
 */
public class ExampleApplication extends Application {
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Called after super, so the base context is already attached when the SDK receives it.
		CCPaySdk.getInstance().attachBaseContext(this, base);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The game's key and id on the platform come from its manifest meta-data
		// (developer_key, app_id; example/AndroidManifest.xml).
		CCPaySdk.getInstance().onCreate(this);
	}
}
