/*
 * Checks how the SDK's API requests are built and how a server refusal with code 1010 is handled,
 * against a stub server and the example game. One test sends a login request and recomputes its
 * token from the params the server received. The other makes the message-count call after login
 * fail with 1010. It then waits for an SDK screen to be destroyed and checks that the game saw a
 * login, then a logout. Sdk.reset after each test clears what the SDK and stub hold between tests.
 */
package com.garnorio.ccpay.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.Sdk;
import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.api.LoginRequest;
import com.garnorio.ccpay.dialog.LoginDialog;
import com.garnorio.ccpay.manager.ActivityListener;
import com.garnorio.ccpay.manager.ListenerRegistry;
import com.garnorio.ccpay.sdk.CCPaySdk;
import com.garnorio.example.ExampleApplication;
import com.garnorio.example.ExampleGameActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicBoolean;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public class BaseRequestTest {

	@After
	public void tearDown() {
		Sdk.reset();
	}

	/** The params of the first call of this apiName the server received. */
	private static JSONObject sent(StubServer server, String apiName) throws Exception {
		// Each received call is stored as the API name, a space, then the params as JSON. Matching
		// on the name plus a space keeps one name from matching a longer one it prefixes. For
		// example, "v3.user.login {…}" yields the JSON after the space.
		for (String call : server.received.toArray(new String[0])) {
			if (call.startsWith(apiName + " ")) {
				return new JSONObject(call.substring(apiName.length() + 1));
			}
		}
		// Throws rather than returning null, so a missing call fails the test here with the API
		// name in the message.
		throw new AssertionError(apiName + " not received");
	}

	@Test
	public void tokenSignsSortedNonEmptyValuesThenApiNameAndSecret() throws Exception {
		StubServer server = Sdk.server();
		ExampleGameActivity game = Sdk.startGame(server);
		new LoginRequest(game, "player1", "secret1", null).send();
		Sdk.waitFor(() -> Sdk.received(server, "v3.user.login"));
		JSONObject params = sent(server, "v3.user.login");

		// user_id and channelId are empty here, so they stay out of the signed string.
		assertEquals("", params.getString("user_id"));
		// Non-empty params joined as key=value with & in sorted key order, then the API name and
		// the secret appended. The token is the MD5 of that string.
		String signed = "apiKey=local-api-key&developerKey=example-developer-key&packageId=1001&password=secret1"
				+ "&sdk_packageName=com.garnorio.ccpay&sdk_versionCode=177&username=player1&v3.user.login&local-secret-key";
		assertEquals(CommonUtils.md5(signed), params.getString("token"));
	}

	@Test
	public void code1010ClosesTheSdkScreensAndLogsTheUserOut() throws Exception {
		StubServer server = Sdk.server();
		server.users.addAccount("player1010", "secret1", "");
		// the account's password was changed elsewhere: the next call the SDK makes after login is refused
		StubServer.Handler msgCount = server.handler("v4.sdkUser.getMsgCount");
		server.on("v4.sdkUser.getMsgCount", (params, s) -> {
			throw new StubServer.ApiError(1010, "session ended");
		});
		try {
			loginThenRefused(server);
		} finally {
			// Restored in finally so the refusing handler is removed even when the flow's
			// assertions fail.
			server.on("v4.sdkUser.getMsgCount", msgCount);
		}
	}

	private void loginThenRefused(StubServer server) throws Exception {
		ExampleGameActivity game = Sdk.startGame(server);
		final AtomicBoolean screenClosed = new AtomicBoolean();
		// The listener records that an SDK screen was torn down, which is the sign that the 1010
		// answer has been acted on.
		ListenerRegistry.getInstance().addListener(new ActivityListener() {
			@Override
			public void onActivityDestroy() {
				screenClosed.set(true);
			}
		});

		Sdk.click(game.getWindow().getDecorView(), "Login");
		Sdk.waitFor(() -> LoginDialog.class.isInstance(ShadowDialog.getLatestDialog()));
		Dialog login = ShadowDialog.getLatestDialog();
		((TextView) login.findViewById(R.id.lion_dlg_edit_input_account)).setText("player1010");
		((TextView) login.findViewById(R.id.lion_dlg_edit_account_pwd)).setText("secret1");
		login.findViewById(R.id.lion_dlg_tv_goto_game).performClick();
		Sdk.waitFor(() -> screenClosed.get());

		String log = Sdk.gameLog(game);
		// Login must have succeeded first. This proves the logout came from the later refused call
		// and not from a failed login.
		assertTrue(log.contains("login success: player1010"));
		assertTrue(log.contains("logged out"));
		assertFalse(CCPaySdk.getInstance().isLogin());
	}
}
