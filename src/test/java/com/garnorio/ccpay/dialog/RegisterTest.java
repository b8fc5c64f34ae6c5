/*
 * Covers the three ways to register from the login dialog. The first is by phone with an SMS code.
 * The second is by account name on the register dialog's second page. The third is one tap, where
 * the device sends an SMS itself and the server answers by creating or finding the account. The
 * static helpers open login with a listener that records every callback in reported, find and
 * click views by their shown text, and read SMS codes from the StubServer; ResetPasswordTest
 * reuses them. olderPhoneWithNumber fakes an Android 9 device, so tearDown must restore SDK_INT
 * before Sdk.reset.
 */
package com.garnorio.ccpay.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garnorio.ccpay.Sdk;
import com.garnorio.ccpay.sdk.CCPaySdk;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.sdk.SDK;
import com.garnorio.ccsdk.SdkLoginListener;
import com.garnorio.ccsdk.SdkUser;
import com.garnorio.example.ExampleApplication;
import com.garnorio.example.ExampleGameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * Registration from the login dialog through the SDK's real dialogs against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public class RegisterTest {
	/**
	 * Static and incremented on each call, so the first number is 13800001000, the next
	 * 13800001001, and none repeats within the JVM.
	 */
	private static int nextPhone = 1000;

	StubServer server;
	ExampleGameActivity game;
	/** What the game's login listener received, e.g. "success user 10001" or "cancel". */
	final List<String> reported = new ArrayList<String>();
	/**
	 * Captured when the test instance is built so tearDown can put back the real SDK level after
	 * olderPhoneWithNumber lowers it. Otherwise the lowered level would carry into later tests.
	 */
	private final int sdkInt = Build.VERSION.SDK_INT;

	@Before
	public void setUp() throws Exception {
		server = Sdk.server();
		game = Sdk.startGame(server);
	}

	@After
	public void tearDown() {
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdkInt);
		Sdk.reset();
	}

	/** A phone number no other test has used (the server lives as long as the JVM). */
	static String newPhone() {
		return "1380000" + (nextPhone++);
	}

	/** Opens the SDK's login as the game does and returns the login dialog. */
	static Dialog openLogin(ExampleGameActivity game, final List<String> reported) throws Exception {
		// Each callback appends one line, such as "success 13800001000 <uid>", "cancel" or "fail
		// <message>", and tests assert on the first entry.
		CCPaySdk.getInstance().login(game, false, new SdkLoginListener() {
			@Override
			public void onLoginSuccess(SdkUser user) {
				reported.add("success " + user.userName + " " + user.uid);
			}

			@Override
			public void onLoginCancel() {
				reported.add("cancel");
			}

			@Override
			public void onLoginFail(String msg) {
				reported.add("fail " + msg);
			}
		});
		return showing(LoginDialog.class);
	}

	/** Waits until a dialog of this class is the latest one shown. */
	static Dialog showing(final Class<? extends Dialog> type) throws Exception {
		// Checking isShowing as well as the class keeps an already dismissed dialog of the same
		// type from ending the wait.
		Sdk.waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	static void type(Dialog d, int id, String text) {
		type(d.getWindow().getDecorView(), id, text);
	}

	static void type(View root, int id, String text) {
		((EditText) root.findViewById(id)).setText(text);
	}

	/** Clicks the view showing this text, as the user reads it on the screen. */
	static void click(Dialog d, String text) {
		assertTrue("no view '" + text + "'", click(d.getWindow().getDecorView(), text));
	}

	/**
	 * Depth-first search from v that clicks the first shown TextView whose text equals text
	 * exactly; buttons match too, since they are TextViews. isShown skips views on hidden pages.
	 * If performClick returns false, the search goes on with the next sibling.
	 */
	private static boolean click(View v, String text) {
		if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
			return v.performClick();
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (click(((ViewGroup) v).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** Asks for an SMS code with the dialog's code button and returns the code the server sent. */
	static String requestCode(StubServer server, Dialog d, String phone) throws Exception {
		d.findViewById(R.id.lion_dlg_get_security).performClick();
		// The server keeps the code it sent for each phone. Waiting for it to be non-null ensures
		// the code request has arrived before the code is read.
		Sdk.waitFor(() -> server.users.smsCode(phone) != null);
		return server.users.smsCode(phone);
	}

	@Test
	public void registersByPhoneWithAnSmsCodeFromRegisterAccount() throws Exception {
		String phone = newPhone();
		Dialog d = showingAfter(openLogin(game, reported), "注册账号", FastRegisterDialog.class);
		type(d, R.id.lion_dlg_input_phone, phone);
		String code = requestCode(server, d, phone);
		type(d, R.id.lion_dlg_input_security, code);
		type(d, R.id.lion_dlg_edit_account_pwd, "pass1234");
		click(d, "注册并进入游戏");

		Sdk.waitFor(() -> !reported.isEmpty());
		// The reported uid must equal the one SDK holds now, tying the callback to the session
		// that was just signed in.
		assertEquals("success " + phone + " " + SDK.getInstance().getUserId(), reported.get(0));
		// The phone number doubles as the account name under which the server stored the typed
		// password.
		assertEquals("pass1234", server.users.password(phone));
		assertTrue(CCPaySdk.getInstance().isLogin());
	}

	@Test
	public void registersByAccountNameOnTheSecondPage() throws Exception {
		Dialog d = showingAfter(openLogin(game, reported), "注册账号", FastRegisterDialog.class);
		click(d, "账号注册");
		// Child 1 of the pager is the account-name page. Its fields are typed through this page's
		// root because the password field id also exists on the phone page.
		View page = ((ViewGroup) d.findViewById(R.id.lion_dlg_fast_register_viewpager)).getChildAt(1);
		type(page, R.id.lion_dlg_edit_input_account, "newplayer1");
		type(page, R.id.lion_dlg_edit_account_pwd, "pass1234");
		click(d, "注册并进入游戏");

		Sdk.waitFor(() -> !reported.isEmpty());
		assertTrue(reported.get(0), reported.get(0).startsWith("success newplayer1 "));
		assertEquals("pass1234", server.users.password("newplayer1"));
	}

	/**
	 * An Android 9 phone (the one-tap SMS path is for phones before Android 10) whose SIM tells its
	 * number (or none), that may send SMS and save pictures to its mounted storage.
	 */
	void olderPhoneWithNumber(String number) {
		// The static SDK_INT is rewritten by reflection; tearDown puts it back.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
		shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(number);
		shadowOf(game.getApplication()).grantPermissions(Manifest.permission.SEND_SMS, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/**
	 * The gallery's file of the next picture saved: Robolectric's own file descriptors can't be
	 * closed on this JDK (java.io not opened to it), so the picture goes into memory.
	 */
	ByteArrayOutputStream gallery() {
		ShadowContentResolver media = shadowOf(game.getContentResolver());
		// Fixing the next insert id makes the picture's URI predictable, so the stream registered
		// for ".../1" is the one the saved screenshot is written to.
		media.setNextDatabaseIdForInserts(0);
		ByteArrayOutputStream picture = new ByteArrayOutputStream();
		media.registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), picture);
		return picture;
	}

	@Test
	public void oneTapSendsAnSmsThenShowsTheNewAccountAndSavesItsPicture() throws Exception {
		String phone = newPhone();
		olderPhoneWithNumber("+86" + phone);
		click(openLogin(game, reported), "一键注册");

		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		Sdk.waitFor(() -> sms.getLastSentTextMessageParams() != null);
		// The test itself hands the sent SMS text to the server, so it first checks where the SDK
		// addressed the message.
		assertEquals("10690000", sms.getLastSentTextMessageParams().getDestinationAddress());
		// The SIM reports the number with "+86", while the server is given the bare number as the
		// sender.
		server.users.receiveSms(phone, sms.getLastSentTextMessageParams().getText());
		Dialog notice = showing(AccountNoticeDialog.class);
		String shown = ((TextView) notice.findViewById(R.id.lion_dlg_notice_ccpay_account_content)).getText().toString();
		// The notice must show the new account and the password the server generated. The game
		// must not hear of the login yet; it is reported only after the notice's button is
		// pressed.
		assertTrue(shown, shown.contains(phone) && shown.contains(server.users.password(phone)));
		assertTrue(reported.isEmpty());

		// The output stream is registered before the click because the click is what saves the
		// screenshot.
		ByteArrayOutputStream picture = gallery();
		click(notice, "截图保存并进入游戏");
		Sdk.waitFor(() -> !reported.isEmpty());
		assertEquals("success " + phone + " " + SDK.getInstance().getUserId(), reported.get(0));
		assertEquals(game.getString(R.string.lion_toast_screenshot_successfully_saved), ShadowToast.getTextOfLatestToast());
		// The written bytes must decode to a bitmap of positive width, so a real image was saved.
		assertTrue(BitmapFactory.decodeByteArray(picture.toByteArray(), 0, picture.size()).getWidth() > 0);
	}

	@Test
	public void oneTapFromAPhoneThatHasAnAccountLogsStraightIn() throws Exception {
		String phone = newPhone();
		// The account already bound to this phone is logged in by the one-tap SMS. The flow
		// therefore reports success and skips AccountNoticeDialog.
		server.users.addAccount(phone, "pass1234", phone);
		olderPhoneWithNumber(phone);
		click(openLogin(game, reported), "一键注册");

		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		Sdk.waitFor(() -> sms.getLastSentTextMessageParams() != null);
		server.users.receiveSms(phone, sms.getLastSentTextMessageParams().getText());
		Sdk.waitFor(() -> !reported.isEmpty());
		assertEquals("success " + phone + " " + SDK.getInstance().getUserId(), reported.get(0));
		assertFalse(ShadowDialog.getLatestDialog() instanceof AccountNoticeDialog);
	}

	@Test
	public void withoutASimNumberOneTapOpensThePhoneRegisterDialog() throws Exception {
		String phone = newPhone();
		// With no SIM number, the one-tap button leads to PhoneLoginDialog rather than sending an
		// SMS.
		olderPhoneWithNumber(null);
		Dialog d = showingAfter(openLogin(game, reported), "一键注册", PhoneLoginDialog.class);
		type(d, R.id.lion_dlg_input_phone, phone);
		type(d, R.id.lion_dlg_input_security, requestCode(server, d, phone));
		type(d, R.id.lion_dlg_edit_account_pwd, "pass1234");
		// This dialog's enter button is clicked by id rather than by its text.
		d.findViewById(R.id.lion_dlg_in_game_tv).performClick();

		Sdk.waitFor(() -> !reported.isEmpty());
		assertEquals("success " + phone + " " + SDK.getInstance().getUserId(), reported.get(0));
		assertEquals("pass1234", server.users.password(phone));
	}

	@Test
	public void fastRegisterRefusesAnEmptyAccountOrPasswordWithoutAskingTheServer() throws Exception {
		Dialog d = showingAfter(openLogin(game, reported), "注册账号", FastRegisterDialog.class);
		click(d, "账号注册");
		View page = ((ViewGroup) d.findViewById(R.id.lion_dlg_fast_register_viewpager)).getChildAt(1);
		// With both fields empty, the account check toasts first; once an account is typed, the
		// password check toasts.
		click(d, "注册并进入游戏");
		assertEquals(game.getString(R.string.lion_toast_account_length_error), ShadowToast.getTextOfLatestToast());
		type(page, R.id.lion_dlg_edit_input_account, "newplayer2");
		click(d, "注册并进入游戏");
		assertEquals(game.getString(R.string.lion_toast_pwd_length_error), ShadowToast.getTextOfLatestToast());
		assertTrue(d.isShowing());

		// a complete form goes out: once it has arrived, a refused one sent before it would have too
		type(page, R.id.lion_dlg_edit_account_pwd, "pass1234");
		click(d, "注册并进入游戏");
		Sdk.waitFor(() -> !reported.isEmpty());
		// Only the complete form produced a registerByUsername request.
		assertEquals(1, Sdk.count(server, "v3.user.registerByUsername"));
	}

	@Test
	public void aWrongSmsCodeIsRefusedByTheServerWithItsMessage() throws Exception {
		String phone = newPhone();
		Dialog d = showingAfter(openLogin(game, reported), "注册账号", FastRegisterDialog.class);
		type(d, R.id.lion_dlg_input_phone, phone);
		String code = requestCode(server, d, phone);
		// Any code different from the real one will do. Choosing between two fixed values
		// guarantees the typed code is wrong.
		type(d, R.id.lion_dlg_input_security, code.equals("000000") ? "111111" : "000000");
		type(d, R.id.lion_dlg_edit_account_pwd, "pass1234");
		click(d, "注册并进入游戏");

		Sdk.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(d.isShowing());
		assertTrue(reported.isEmpty());
		// A null password shows that no account was created for this phone.
		assertNull(server.users.password(phone));
	}

	@Test
	public void closingTheRegisterDialogGoesBackToTheLoginDialog() throws Exception {
		Dialog d = showingAfter(openLogin(game, reported), "注册账号", FastRegisterDialog.class);
		d.findViewById(R.id.lion_dlg_close_iv).performClick();

		// the latest dialog shown is a login dialog again
		showing(LoginDialog.class);
		assertFalse(d.isShowing());
		assertTrue(reported.isEmpty());
	}

	@Test
	public void oneTapGivesUpWhenTheSmsNeverArrivesAndOffersThePhoneRegisterDialog() throws Exception {
		String phone = newPhone();
		// No receiveSms call follows, so the one-tap SMS is never answered. The SDK gives up,
		// toasts the failure, and opens PhoneLoginDialog with the SIM number filled in.
		olderPhoneWithNumber(phone);
		click(openLogin(game, reported), "一键注册");

		Dialog d = showing(PhoneLoginDialog.class);
		assertEquals(phone, ((TextView) d.findViewById(R.id.lion_dlg_input_phone)).getText().toString());
		assertEquals(game.getString(R.string.lion_toast_fast_registration_failure), ShadowToast.getTextOfLatestToast());
		assertNull(server.users.password(phone));
	}

	/**
	 * Clicks the view showing text in d, then waits for a dialog of class next and returns it.
	 */
	static Dialog showingAfter(Dialog d, String text, Class<? extends Dialog> next) throws Exception {
		click(d, text);
		return showing(next);
	}
}
