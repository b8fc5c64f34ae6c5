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
		CCPaySdk.getInstance().attachBaseContext(this, base);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		CCPaySdk.getInstance().onCreate(this);
		// The game's key and id on the platform (a game may give them as manifest meta-data instead).
		CCPaySdk.getInstance().setDeveloper_key("example-developer-key");
		CCPaySdk.getInstance().setAppId(1001);
	}
}
