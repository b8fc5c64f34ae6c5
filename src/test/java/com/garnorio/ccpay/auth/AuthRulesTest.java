/*
 * Tests the real-name screen UserAuthActivity against the StubServer: the form's local checks on
 * name and ID number, the ID photo step that a login flag switches on, the adult or teenage flag
 * taken from the birth date, and closing an optional auth during pay. Each test logs in through
 * AuthFlow, builds the screen, types with fill and clicks submit. It then waits for toasts,
 * finishing or server calls, which lastCall and Sdk.count read back.
 */
package com.garnorio.ccpay.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.Sdk;
import com.garnorio.ccpay.app.user.UserAuthActivity;
import com.garnorio.ccpay.sdk.SDK;
import com.garnorio.ccpay.util.PhotoCapture;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

/**
 * The rules of the real-name form and of the pay gate: what the form checks before it sends, the ID
 * photo, the age an ID number gives, and an auth that the app only asks for.
 */
public class AuthRulesTest extends AuthFlow {

	/** The auth screen as the game-time prompt opens it. */
	private UserAuthActivity openAuth() {
		// Built with no intent, unlike the pay gate's screen, which gets the SDK's intent; setup
		// takes it through create, start and resume.
		return Robolectric.buildActivity(UserAuthActivity.class).setup().get();
	}

	private static void submit(UserAuthActivity auth) {
		auth.findViewById(R.id.lion_layout_user_anti_addict_system_content_submit).performClick();
	}

	private static boolean shown(UserAuthActivity auth, int id) {
		return auth.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** The params of the last call of this apiName the server received. */
	private JSONObject lastCall(String apiName) throws Exception {
		// Overwritten on each match, so the last matching call wins; it stays null when none
		// matched, and the parse below does not accept that.
		String found = null;
		synchronized (server.received) {
			for (String call : server.received) {
				if (call.startsWith(apiName + " ")) {
					// Entries read as the apiName, one space, then the params' JSON; cutting the
					// name and the space leaves the JSON text.
					found = call.substring(apiName.length() + 1);
				}
			}
		}
		return new JSONObject(found);
	}

	@Test
	public void theFormSendsOnlyANameAndAnIdNumberOf18CharactersWithADigit() throws Exception {
		login("player1");
		UserAuthActivity auth = openAuth();
		int name = R.id.lion_layout_user_anti_addict_system_content_name_error;
		int card = R.id.lion_layout_user_anti_addict_system_content_card_error;

		// the name takes Chinese characters only: typed in letters it stays empty
		fill(auth, "Zhang3", ADULT);
		assertEquals("", ((EditText) auth.findViewById(R.id.lion_layout_user_anti_addict_system_content_name)).getText().toString());
		submit(auth);
		// ADULT is a valid number, so only the name's error shows.
		assertTrue(shown(auth, name));
		assertFalse(shown(auth, card));

		// Each is refused before sending: empty, 17 characters, 19 characters, and 18 letters with
		// no digit.
		for (String idCard : new String[] {"", ADULT.substring(0, 17), ADULT + "1", "ABCDEFGHIJKLMNOPQR"}) {
			fill(auth, "张三", idCard);
			submit(auth);
			// The Chinese name passes, so its error clears while the card error shows.
			assertFalse(idCard, shown(auth, name));
			assertTrue(idCard, shown(auth, card));
		}

		// 18 characters with a digit pass the form; the server's refusal keeps the screen open
		String wrongCheck = ADULT.substring(0, 17) + (ADULT.charAt(17) == '0' ? '1' : '0');
		fill(auth, "张三", wrongCheck);
		submit(auth);
		Sdk.waitFor(() -> "身份证号码有误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(shown(auth, card));
		assertFalse(auth.isFinishing());

		fill(auth, "张三", ADULT);
		submit(auth);
		Sdk.waitFor(auth::isFinishing);
		// Two calls, the wrong check number and ADULT; none of the numbers the form refused
		// reached the server.
		assertEquals(2, Sdk.count(server, "v3.sdk.userAuth"));
		assertEquals(ADULT, lastCall("v3.sdk.userAuth").getString("id_card"));
		// optString gives an empty string when the key is missing, so an absent or an empty
		// image_url both pass.
		assertEquals("", lastCall("v3.sdk.userAuth").optString("image_url"));
	}

	@Test
	public void theIdPhotoIsAskedForOnlyWhenTheServerSaysSo() throws Exception {
		login("player1");
		UserAuthActivity auth = openAuth();
		// Without the server's flag, neither the photo block nor its divider line shows.
		assertFalse(shown(auth, R.id.lion_layout_user_anti_addict_system_content_icon_layout));
		assertFalse(shown(auth, R.id.lion_layout_user_anti_addict_system_content_icon_layout_line));

		// the server asks for it: the next login carries the flag
		server.realName.askIdPhoto(true);
		Sdk.click(game.getWindow().getDecorView(), "Logout");
		Sdk.click(game.getWindow().getDecorView(), "Login");
		// Waits for both the second login call and the SDK's logged-in state before opening a
		// fresh screen, which reads the flag.
		Sdk.waitFor(() -> Sdk.count(server, "v3.user.login") == 2 && SDK.getInstance().isLogin());
		UserAuthActivity withPhoto = openAuth();
		ViewGroup photo = (ViewGroup) withPhoto.findViewById(R.id.lion_layout_user_anti_addict_system_content_icon_layout);
		assertTrue(shown(withPhoto, R.id.lion_layout_user_anti_addict_system_content_icon_layout));
		fill(withPhoto, "张三", ADULT);
		submit(withPhoto);
		// With the photo block shown, a valid name and number are refused locally until a photo is
		// set.
		assertEquals("请提交身份证照片，请便核实~", ShadowToast.getTextOfLatestToast());

		// the ID card's picture picks a photo, as the photo screen hands it on
		photo.getChildAt(0).performClick();
		// Only the start is checked; the photo is then handed straight to PhotoCapture instead of
		// running that screen.
		assertEquals("com.garnorio.ccpay.app.ChoicePhotoActivity", shadowOf(withPhoto).getNextStartedActivity().getComponent().getClassName());
		File file = new File(withPhoto.getCacheDir(), "id-card.jpg");
		FileOutputStream out = new FileOutputStream(file);
		out.write(new byte[] {1, 2, 3, 4, 5, 6, 7, 8});
		out.close();
		PhotoCapture.getInstance().onImageReady(file);
		submit(withPhoto);
		Sdk.waitFor(withPhoto::isFinishing);

		// uploaded first, then sent with the upload's id
		assertEquals(1, Sdk.count(server, "v3.file.uploadImage"));
		assertEquals(1, Sdk.count(server, "v3.sdk.userAuth"));
		String image = lastCall("v3.sdk.userAuth").getString("image_url");
		// The image_url sent is the key the server stored the upload under, and that upload has
		// the file's eight bytes.
		assertEquals(file.length(), server.uploads.images.get(image).length);
	}

	@Test
	public void eighteenYearsFromTheBirthDateInTheIdNumberMakeAnAdult() throws Exception {
		Calendar today = Calendar.getInstance();
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);

		// 18 tomorrow: a teenager today
		login("teen");
		UserAuthActivity auth = openAuth();
		// Calendar.MONTH counts from 0, hence the +1; someone born on tomorrow's date 18 years
		// back is still 17 today.
		fill(auth, "李四", idCard(tomorrow.get(Calendar.YEAR) - 18, tomorrow.get(Calendar.MONTH) + 1, tomorrow.get(Calendar.DAY_OF_MONTH)));
		submit(auth);
		Sdk.waitFor(auth::isFinishing);
		assertEquals("auth_sucess_teenage", SDK.getInstance().getEntityAuthBean().userAuthFlag);

		// 18 today: an adult
		Sdk.click(game.getWindow().getDecorView(), "Logout");
		login("adult");
		UserAuthActivity adult = openAuth();
		fill(adult, "王五", idCard(today.get(Calendar.YEAR) - 18, today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)));
		submit(adult);
		Sdk.waitFor(adult::isFinishing);
		assertEquals("auth_sucess_adult", SDK.getInstance().getEntityAuthBean().userAuthFlag);
	}

	@Test
	public void anAuthTheAppOnlyAsksForMayBeClosedAndThePayGoesOn() throws Exception {
		server.realName.requireAuth("need_auth");
		login("player1");
		Sdk.click(game.getWindow().getDecorView(), "Pay 6.00");
		// The SDK opens the auth screen for a result instead of the cashier.
		ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
		// Takes the same start off the plain started-activity queue too, so later peeks see only
		// newer starts.
		shadowOf(game).getNextStartedActivity();
		assertEquals(1296, started.requestCode);
		UserAuthActivity auth = Robolectric.buildActivity(UserAuthActivity.class, started.intent).setup().get();
		auth.findViewById(R.id.lion_activity_user_auth_close).performClick();
		// Delivers the closed screen's result code and intent to the game, as Android would when
		// the screen returns.
		shadowOf(game).receiveResult(started.intent, shadowOf(auth).getResultCode(), shadowOf(auth).getResultIntent());

		Sdk.waitFor(() -> shadowOf(game).peekNextStartedActivityForResult() != null);
		// With need_auth, closing goes on to the cashier's request instead of ending the pay.
		assertEquals(1869, shadowOf(game).getNextStartedActivityForResult().requestCode);
	}
}
