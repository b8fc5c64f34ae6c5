package com.garnorio.ccpay;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.garnorio.ccpay.sdk.CCPaySdk;
import com.garnorio.ccpay.sdk.SDK;
import com.garnorio.ccpay.util.AppConfig;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Test support: the stand-in server of this JVM, and waiting for the SDK's asynchronous answers.
 */
public final class Sdk {
	private Sdk() {
	}

	/** The stand-in server, and a Wi-Fi connection as a device has one (Robolectric's has no type name). */
	public static StubServer server() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		shadowOf(cm).setActiveNetworkInfo(wifi);
		return StubServer.start(AppConfig.BASE_URL, AppConfig.SECRET_KEY);
	}

	/**
	 * The SDK lives as long as the process; each test starts a new Application in the same class
	 * loader, so after a test the SDK's singletons are dropped as a new process would have them.
	 */
	public static void reset() {
		ReflectionHelpers.setStaticField(SDK.class, "mCcPaySdk", null);
		ReflectionHelpers.setStaticField(CCPaySdk.class, "mIns", null);
	}

	/**
	 * Runs the main looper until the condition holds, for at most 10 seconds; the looper's clock moves
	 * on 100 ms a turn, so delayed steps run too.
	 */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("timed out waiting");
	}

	/** True once the server has received a call of this apiName. */
	public static boolean received(StubServer server, String apiName) {
		synchronized (server.received) {
			for (String call : server.received) {
				if (call.startsWith(apiName + " ")) {
					return true;
				}
			}
		}
		return false;
	}
}
