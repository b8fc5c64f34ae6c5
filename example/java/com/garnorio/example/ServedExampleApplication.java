/*
 * Test Application that calls Sdk.server before ExampleApplication.onCreate, so the server and the
 * Wi-Fi state exist when the SDK starts. A setup failure aborts the application's creation instead
 * of letting the SDK start without them.
 */
package com.garnorio.example;

import com.garnorio.ccpay.Sdk;

/**
 * The example game's Application as the example run starts it: the stand-in server listens and the
 * device has its Wi-Fi connection before the game's Application starts the SDK, whose first calls
 * then reach the server at once.
 */
public class ServedExampleApplication extends ExampleApplication {
	@Override
	public void onCreate() {
		try {
			Sdk.server();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		super.onCreate();
	}
}
