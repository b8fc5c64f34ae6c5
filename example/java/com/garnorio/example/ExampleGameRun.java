/*
 * Robolectric test that launches ExampleGameActivity under ServedExampleApplication. It runs the
 * main looper until the StubServer has received the four calls the SDK's start and init make, then
 * reports which SDK class is in use, prints every received call, and renders the window's decor
 * view to a PNG.
 */
package com.garnorio.example;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.garnorio.ccpay.Sdk;
import com.garnorio.ccpay.util.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * Runs the example game under Robolectric (the Android host here) against the stand-in server,
 * started with the device's Wi-Fi before the game's Application starts the SDK:
 *   mvn -q test -Dtest=ExampleGameRun -Dsurefire.failIfNoSpecifiedTests=false
 * It prints what the SDK reported and what the server received, and writes a picture of the
 * screen to target/example-game.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServedExampleApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExampleGameRun {

	@Test
	public void run() throws Exception {
		// the server the Application was started with, with the calls it has received since
		final StubServer server = StubServer.start(AppConfig.BASE_URL, AppConfig.SECRET_KEY);
		// setup() drives create, start and resume, so the activity's SDK onCreate and init calls
		// have run before the wait.
		ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
		// the SDK's start and init calls: the exit advert, the analytics config, the app's config and the SMS register config
		Sdk.waitFor(() -> Sdk.received(server, "v3.sdk.logoutPicture") && Sdk.received(server, "v3.sdk.getDataeyeAppId")
				&& Sdk.received(server, "v3.sdk.appConfig") && Sdk.received(server, "v3.sdk.quickRegisterInfo"));
		game.report("SDK: " + com.garnorio.ccpay.sdk.SDK.getInstance().getClass().getSimpleName());
		// Copied to an array first, so printing does not iterate the live list while other threads
		// may still append to it.
		for (String call : server.received.toArray(new String[0])) {
			System.out.println("[stand-in server] received " + call);
		}
		View screen = game.getWindow().getDecorView();
		// Clamped to at least 1 pixel, because createBitmap rejects a zero width or height, for
		// example for a view that has not been laid out.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File out = new File("target/example-game.png");
		FileOutputStream stream = new FileOutputStream(out);
		// The quality value has no effect for PNG, which is lossless.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		stream.close();
		System.out.println("[example game] screen written to " + out.getAbsolutePath());
	}
}
