/*
 * Shared setup for the auth tests: before each test a fresh StubServer is made and the example
 * game is started against it, and afterwards Sdk.reset clears the SDK. Subclasses log an account
 * in, open the SDK's auth screens, and type names and ID numbers built by idCard into the
 * real-name form.
 */
package com.garnorio.ccpay.auth;

import android.app.Activity;
import android.widget.EditText;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.Sdk;
import com.garnorio.example.ExampleGameActivity;
import com.garnorio.example.ServedExampleApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/**
 * The example game against the stand-in server, with the real-name form of the SDK's auth screens:
 * what the auth tests share.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServedExampleApplication.class)
public abstract class AuthFlow {
	/** The ID number of someone born on 7 March 1990. */
	public static final String ADULT = idCard(1990, 3, 7);

	/**
	 * A new one for every test; the auth tests read the calls it received and change its real-name
	 * settings.
	 */
	protected StubServer server;
	protected ExampleGameActivity game;

	@Before
	public void setUp() throws Exception {
		server = Sdk.server();
		game = Sdk.startGame(server);
	}

	@After
	public void tearDown() {
		Sdk.reset();
	}

	/** A new account signs in through the SDK's login dialog (after a logout, the game asks for it again). */
	protected void login(String name) throws Exception {
		server.users.addAccount(name, "secret1", "");
		Sdk.login(game, name, "secret1");
	}


	/** Types a name and an ID number into the real-name form a screen shows. */
	public static void fill(Activity screen, String name, String idCard) {
		((EditText) screen.findViewById(R.id.lion_layout_user_anti_addict_system_content_name)).setText(name);
		((EditText) screen.findViewById(R.id.lion_layout_user_anti_addict_system_content_card)).setText(idCard);
	}

	/** The ID number of someone born on this day, with the check character that makes it whole. */
	protected static String idCard(int year, int month, int day) {
		// Seventeen digits: six fixed, then the date as four, two and two digits, then three
		// fixed, giving 6+4+2+2+3 = 17 for a four-digit year.
		String body = String.format("110101%04d%02d%02d123", year, month, day);
		int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (body.charAt(i) - '0') * weights[i];
		}
		// The weighted sum mod 11 picks the check character: a remainder of 0 appends '1' and a
		// remainder of 2 appends 'X', making 18 characters.
		return body + "10X98765432".charAt(sum % 11);
	}
}
