/*
 * Starts the example game directly so that the SDK starts up as the game activity is set up. It
 * then checks which SDK was created and what its two start-up requests stored: the registration
 * info and the app config. The app name and the service contact are read back through ApiRequest.
 */
package com.garnorio.ccpay.sdk;

import static org.junit.Assert.assertEquals;

import com.garnorio.ccpay.Sdk;
import com.garnorio.ccpay.request.protocol.ApiRequest;
import com.garnorio.ccsdkbase.R;
import com.garnorio.example.ExampleApplication;
import com.garnorio.example.ExampleGameActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public class StartTest {

	@After
	public void tearDown() {
		Sdk.reset();
	}


	@Test
	public void initCreatesTheNamedSdkAndStoresTheResultsOfItsTwoRequests() throws Exception {
		StubServer server = Sdk.server();
		final ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
		final SDK sdk = SDK.getInstance();

		// The SDK created is the one whose class name is given in the lion_text_sdk_name resource.
		assertEquals(game.getString(R.string.lion_text_sdk_name), sdk.getClass().getSimpleName());
		// The register info and the appConfig call arrive on their own schedule, so the test waits
		// for both before reading anything.
		Sdk.waitFor(() -> ((CCPaySdkOL) sdk).getRegisterInfoBean() != null && Sdk.received(server, "v3.sdk.appConfig"));
		Sdk.waitFor(() -> "Example Game".equals(ApiRequest.getAppName(game)));
		assertEquals("10690000", ((CCPaySdkOL) sdk).getRegisterInfoBean().mobile);
		assertEquals("QQ 10000", ApiRequest.getServiceContact(game));
	}
}
