package com.garnorio.ccpay.request;

import com.garnorio.ccpay.adapter.CommonUtils;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.garnorio.ccpay.Sdk;
import com.garnorio.ccpay.manager.ActivityListener;
import com.garnorio.ccpay.manager.ListenerRegistry;
import com.garnorio.ccpay.sdk.CCPaySdk;
import com.garnorio.ccsdk.SdkLogoutListener;
import com.garnorio.example.ExampleApplication;
import com.garnorio.example.ExampleGameActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public class BaseRequestTest {

	@After
	public void tearDown() {
		Sdk.reset();
	}


	static class SignedRequest extends BaseRequest {
		SignedRequest() {
			super(RuntimeEnvironment.getApplication(), null);
			apiName = "v3.test.sign";
		}

		@Override
		public void fillParams(TreeMap treeMap) {
			treeMap.put("zeta", "2");
			treeMap.put("alpha", "1");
			treeMap.put("blank", "");
			treeMap.put("nothing", "null");
		}

		@Override
		public Object parseResponse(JSONObject jSONObject) {
			return null;
		}
	}

	@Test
	public void tokenSignsSortedNonEmptyValuesThenApiNameAndSecret() throws Exception {
		CCPaySdk.getInstance().setDeveloper_key("dev-key");
		CCPaySdk.getInstance().setAppId(7);
		SignedRequest request = new SignedRequest();
		JSONObject params = request.buildParams().getJSONObject("v3.test.sign");

		// user_id and channelId are empty here, so they stay out of the signed string with blank and nothing.
		String signed = "alpha=1&apiKey=local-api-key&developerKey=dev-key&packageId=7"
				+ "&sdk_packageName=com.garnorio.ccpay&sdk_versionCode=177&zeta=2&v3.test.sign&local-secret-key";
		assertEquals(CommonUtils.md5(signed), params.getString("token"));
		assertEquals("", params.getString("blank"));
		assertEquals("null", params.getString("nothing"));
	}

	@Test
	public void code1010ClosesTheSdkScreensAndLogsTheUserOut() throws Exception {
		StubServer server = Sdk.server();
		server.on("v3.test.session", (params, s) -> {
			throw new StubServer.ApiError(1010, "session ended");
		});
		Activity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
		final AtomicBoolean loggedOut = new AtomicBoolean();
		final AtomicBoolean screenClosed = new AtomicBoolean();
		final AtomicInteger failure = new AtomicInteger();
		CCPaySdk.getInstance().setOnLoginOutListener(new SdkLogoutListener() {
			@Override
			public void onLoginOut() {
				loggedOut.set(true);
			}
		});
		ListenerRegistry.getInstance().addListener(new ActivityListener() {
			@Override
			public void onActivityDestroy() {
				screenClosed.set(true);
			}
		});
		new BaseRequest(game, new ResponseCallback() {
			@Override
			public void onFailure(int code, String msg) {
				failure.set(code);
			}
		}) {
			{
				apiName = "v3.test.session";
			}

			@Override
			public void fillParams(TreeMap treeMap) {
			}

			@Override
			public Object parseResponse(JSONObject jSONObject) {
				return new ResultPair(200, "parsed");
			}
		}.send();

		Sdk.waitFor(() -> failure.get() != 0);
		assertEquals(1010, failure.get());
		assertTrue(loggedOut.get());
		assertTrue(screenClosed.get());
	}
}
