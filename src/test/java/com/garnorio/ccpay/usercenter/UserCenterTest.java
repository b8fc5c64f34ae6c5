/*
 * Drives the user center under Robolectric against the in-memory server that setUp builds, and
 * checks both what the screen shows and what the server then stores. Each test seeds accounts (and
 * for the balance test a balance) in the server, logs in through the example game, opens the
 * center, then clicks rows and fills the dialogs they open. Server answers arrive asynchronously,
 * so results are read through Sdk.waitFor, which polls a condition, rather than right after a
 * click. Only input checks that refuse before any request, shown as a toast, are asserted straight
 * away.
 */
package com.garnorio.ccpay.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.Sdk;
import com.garnorio.ccpay.app.user.MyWalletRechargeCCActivity;
import com.garnorio.ccpay.dialog.OthersUsePhoneDialog;
import com.garnorio.ccpay.dialog.UpdatePhoneTwoDialog;
import com.garnorio.ccpay.sdk.CCPaySdk;
import com.garnorio.ccpay.sdk.SDK;
import com.garnorio.example.ExampleApplication;
import com.garnorio.example.ExampleGameActivity;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/**
 * The user center, opened from the floating menu of the example game's "User center" button after a
 * login: the profile it shows and what each row changes on the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public class UserCenterTest {
	/**
	 * The server this test seeds and inspects; setUp hands it to the game, so the SDK's calls land
	 * on it.
	 */
	private StubServer server;
	private ExampleGameActivity game;

	@Before
	public void setUp() throws Exception {
		// The server has to exist before startGame, which receives it; a fresh one per test keeps
		// accounts and call counts from leaking between tests.
		server = Sdk.server();
		game = Sdk.startGame(server);
	}

	@After
	public void tearDown() {
		// JUnit runs this after every test, failed ones included.
		Sdk.reset();
	}

	/** Logs in as this account and opens the user center from the floating menu. */
	private Activity openUserCenter(String account, String password) throws Exception {
		// The user center is opened only after the login, since it shows the signed-in account.
		Sdk.login(game, account, password);
		return Sdk.openUserCenter(game);
	}

	private static String row(Activity center, int id) {
		// Reads the row view's private "desc" field by reflection, so renaming that field breaks
		// these tests only when they run, not when they compile.
		return ReflectionHelpers.getField(center.findViewById(id), "desc");
	}

	/** Clicks a row of the user center; the dialog it opens. */
	private static Dialog click(Activity center, int row) {
		center.findViewById(row).performClick();
		// If the click opened no dialog, this returns whatever dialog was shown last (or null), so
		// a test would go on with the wrong dialog.
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * The cast fails unless the id names a TextView (an EditText passes), and a missing id gives a
	 * NullPointerException.
	 */
	private static void type(Dialog dialog, int id, String text) {
		((TextView) dialog.findViewById(id)).setText(text);
	}

	/** Asks the dialog's SMS code button for a code to this phone; the code the server sent. */
	private String smsCode(Dialog dialog, String apiName, String phone) throws Exception {
		// The count is taken before the click so that an earlier send of the same API does not
		// satisfy the wait. In the phone-move test the second request for 13800000004 starts from
		// a count of 1 and waits for 2, even though a code for that phone is already stored.
		int before = Sdk.count(server, apiName);
		dialog.findViewById(R.id.lion_dlg_get_security).performClick();
		Sdk.waitFor(() -> Sdk.count(server, apiName) > before && server.users.smsCode(phone) != null);
		return server.users.smsCode(phone);
	}

	private static void waitForToast(String text) throws Exception {
		// With no toast yet, the latest text is null and equals gives false, so the wait goes on
		// rather than failing.
		Sdk.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void theProfileComesFromTheServer() throws Exception {
		server.users.addAccount("player1", "secret1", "13800000001");
		Activity center = openUserCenter("player1", "secret1");
		assertEquals("player1", row(center, R.id.lion_activity_ccpay_my_center_account));
		// addAccount is given no nickname here, so the nickname row is expected to show the
		// account name.
		assertEquals("player1", row(center, R.id.lion_activity_ccpay_my_center_nick_name));
		assertEquals("13800000001", row(center, R.id.lion_activity_ccpay_my_center_phone));
		// the account has no real-name record on the server
		assertEquals("未认证", row(center, R.id.lion_activity_ccpay_my_center_auth));
		// The version row is a plain TextView, so it is read through getText rather than the desc
		// field.
		assertEquals("V" + SDK.getInstance().getSdkVersionName(),
				((TextView) center.findViewById(R.id.lion_activity_ccpay_my_center_version)).getText().toString());
	}

	@Test
	public void theBalanceRowShowsTheServersBalanceAndTheButtonBesideItOpensTheRecharge() throws Exception {
		server.users.addAccount("player1", "secret1", "");
		server.billing.setBalance("player1", 12.5);
		Activity center = openUserCenter("player1", "secret1");
		// The first load shows the balance as given (12.5), while the refresh below expects two
		// decimals (30.00), so both formats are pinned.
		assertEquals("12.5元", row(center, R.id.lion_activity_ccpay_my_center_balance));
		// a click on the row asks the server again
		server.billing.setBalance("player1", 30);
		center.findViewById(R.id.lion_activity_ccpay_my_center_balance).performClick();
		Sdk.waitFor(() -> "30.00元".equals(row(center, R.id.lion_activity_ccpay_my_center_balance)));

		// Sdk.click looks up the view by its text "充值"; it reports whether it clicked, and the
		// assert makes a missing button fail here.
		assertTrue(Sdk.click(center.getWindow().getDecorView(), "充值"));
		Intent started = shadowOf(center).getNextStartedActivity();
		// The recharge screen is built from the Intent the center started, so the account it then
		// shows must come from that Intent or from its own load.
		MyWalletRechargeCCActivity recharge = Robolectric.buildActivity(MyWalletRechargeCCActivity.class, started).setup().get();
		Sdk.waitFor(() -> "player1".equals(((TextView) recharge.findViewById(R.id.lion_activity_account_tv)).getText().toString()));
	}

	@Test
	public void aNewNicknameIsWhatTheServerThenReturns() throws Exception {
		server.users.addAccount("player1", "secret1", "");
		Activity center = openUserCenter("player1", "secret1");
		Dialog dialog = click(center, R.id.lion_activity_ccpay_my_center_nick_name);
		type(dialog, R.id.lion_dlg_input_nickname, "Hero");
		dialog.findViewById(R.id.lion_dlg_sure).performClick();
		waitForToast("修改成功");
		assertEquals("Hero", row(center, R.id.lion_activity_ccpay_my_center_nick_name));
		// A successful change also closes the dialog.
		assertFalse(dialog.isShowing());

		// A second center built from the same Intent reloads the profile, which proves the
		// nickname was stored on the server and not only set on the old screen.
		Activity again = Robolectric.buildActivity(center.getClass(), center.getIntent()).setup().get();
		// The private touchEnabled flag is used as the sign that the reload has finished before
		// the rows are read.
		Sdk.waitFor(() -> ReflectionHelpers.getField(again, "touchEnabled"));
		assertEquals("Hero", row(again, R.id.lion_activity_ccpay_my_center_nick_name));
	}

	@Test
	public void aNicknameMustHaveTwoToFifteenCharactersAndDiffer() throws Exception {
		server.users.addAccount("player1", "secret1", "");
		Activity center = openUserCenter("player1", "secret1");
		Dialog dialog = click(center, R.id.lion_activity_ccpay_my_center_nick_name);
		// " a " trims to one character (too short), "abcdefghijklmnop" has sixteen (too long), and
		// " player1 " trims to the current nickname (unchanged).
		String[] refused = {" a ", "abcdefghijklmnop", " player1 "};
		String[] toasts = {"昵称太短", "昵称太长", "昵称没有变化"};
		for (int i = 0; i < refused.length; i++) {
			type(dialog, R.id.lion_dlg_input_nickname, refused[i]);
			dialog.findViewById(R.id.lion_dlg_sure).performClick();
			// Each refusal is checked at once, with no wait, because it is decided before any
			// request is sent.
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
		}
		// fifteen characters go out; the refused ones, typed before, would have arrived first
		type(dialog, R.id.lion_dlg_input_nickname, "abcdefghijklmno");
		dialog.findViewById(R.id.lion_dlg_sure).performClick();
		waitForToast("修改成功");
		// A count of one shows that none of the three refused inputs reached the server.
		assertEquals(1, Sdk.count(server, "v3.user.updateProfile"));
	}

	@Test
	public void aNewPasswordLogsOutAndIsTheOneTheServerTakes() throws Exception {
		server.users.addAccount("player1", "secret1", "");
		Activity center = openUserCenter("player1", "secret1");
		Dialog dialog = click(center, R.id.lion_activity_ccpay_my_center_update_pwd);
		type(dialog, R.id.lion_dlg_input_old_pwd, "secret1");
		type(dialog, R.id.lion_dlg_input_new_pwd, "secret2");
		type(dialog, R.id.lion_dlg_input_second_pwd, "secret2");
		dialog.findViewById(R.id.lion_dlg_sure).performClick();
		// Changing the password ends the SDK session, and the center closes with it.
		Sdk.waitFor(() -> !CCPaySdk.getInstance().isLogin());

		assertTrue(center.isFinishing());
		assertEquals("secret2", server.users.password("player1"));
	}

	@Test
	public void aPasswordIsOnlySentWhenItsConfirmationMatches() throws Exception {
		server.users.addAccount("player1", "secret1", "");
		Activity center = openUserCenter("player1", "secret1");
		Dialog dialog = click(center, R.id.lion_activity_ccpay_my_center_update_pwd);
		type(dialog, R.id.lion_dlg_input_old_pwd, "secret1");
		type(dialog, R.id.lion_dlg_input_new_pwd, "secret2");
		type(dialog, R.id.lion_dlg_input_second_pwd, "secret3");
		dialog.findViewById(R.id.lion_dlg_sure).performClick();
		// The mismatch is refused without a request; the count below shows that nothing went out.
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

		// a wrong old password does go out: the server refuses it
		type(dialog, R.id.lion_dlg_input_old_pwd, "secret0");
		// Only the confirmation is corrected, so the new password and its confirmation match and
		// the wrong old password is what the server judges.
		type(dialog, R.id.lion_dlg_input_second_pwd, "secret2");
		dialog.findViewById(R.id.lion_dlg_sure).performClick();
		waitForToast("原密码错误");
		assertEquals(1, Sdk.count(server, "v3.user.updatePassword"));
		// After the refusal, the stored password and the session are both unchanged.
		assertEquals("secret1", server.users.password("player1"));
		assertTrue(CCPaySdk.getInstance().isLogin());
	}

	@Test
	public void bindingAPhoneWithItsSmsCode() throws Exception {
		server.users.addAccount("player1", "secret1", "");
		Activity center = openUserCenter("player1", "secret1");
		assertEquals("未绑定", row(center, R.id.lion_activity_ccpay_my_center_phone));
		// With no phone bound, the row opens the dialog that takes a new phone number together
		// with its code.
		Dialog dialog = click(center, R.id.lion_activity_ccpay_my_center_phone);
		type(dialog, R.id.lion_dlg_input_phone, "13800000002");
		type(dialog, R.id.lion_dlg_input_security, smsCode(dialog, "v3.user.sendUpdatePhoneSms", "13800000002"));
		dialog.findViewById(R.id.lion_dlg_sure).performClick();

		Sdk.waitFor(() -> "13800000002".equals(row(center, R.id.lion_activity_ccpay_my_center_phone)));
		assertFalse(dialog.isShowing());
		// The SDK's cached phone is updated as well as the row.
		assertEquals("13800000002", SDK.getInstance().getPhone());
	}

	@Test
	public void changingThePhoneChecksTheCurrentOneFirst() throws Exception {
		server.users.addAccount("player1", "secret1", "13800000001");
		Activity center = openUserCenter("player1", "secret1");
		// With a phone already bound, the first dialog asks for a code sent to that current phone
		// and has no number field.
		Dialog current = click(center, R.id.lion_activity_ccpay_my_center_phone);
		type(current, R.id.lion_dlg_input_security, smsCode(current, "v3.user.sendSmsToCurrentPhone", "13800000001"));
		current.findViewById(R.id.lion_dlg_sure).performClick();
		Sdk.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdatePhoneTwoDialog);

		Dialog next = ShadowDialog.getLatestDialog();
		type(next, R.id.lion_dlg_input_phone, "13800000003");
		type(next, R.id.lion_dlg_input_security, smsCode(next, "v3.user.sendUpdatePhoneSms", "13800000003"));
		// The second dialog confirms through a different button id from the first.
		next.findViewById(R.id.lion_dlg_tv_sure_bind).performClick();
		Sdk.waitFor(() -> "13800000003".equals(row(center, R.id.lion_activity_ccpay_my_center_phone)));

		// A fresh center reloads the profile from the server, so the new phone must have been
		// stored there.
		Activity again = Robolectric.buildActivity(center.getClass(), center.getIntent()).setup().get();
		Sdk.waitFor(() -> ReflectionHelpers.getField(again, "touchEnabled"));
		assertEquals("13800000003", row(again, R.id.lion_activity_ccpay_my_center_phone));
	}

	@Test
	public void aPhoneOfAnotherAccountCanBeMovedHereWithItsSmsCode() throws Exception {
		server.users.addAccount("player1", "secret1", "");
		server.users.addAccount("player2", "secret2", "13800000004");
		Activity center = openUserCenter("player1", "secret1");
		Dialog bind = click(center, R.id.lion_activity_ccpay_my_center_phone);
		type(bind, R.id.lion_dlg_input_phone, "13800000004");
		type(bind, R.id.lion_dlg_input_security, smsCode(bind, "v3.user.sendUpdatePhoneSms", "13800000004"));
		bind.findViewById(R.id.lion_dlg_sure).performClick();

		// the server answers with the account the phone belongs to
		Sdk.waitFor(() -> ShadowDialog.getLatestDialog() instanceof OthersUsePhoneDialog);
		Dialog others = ShadowDialog.getLatestDialog();
		// The notice names the owning account, and the row stays unbound until the move is
		// confirmed.
		assertTrue(((TextView) others.findViewById(R.id.lion_dlg_others_use_phone_notice)).getText().toString().contains("player2"));
		assertEquals("未绑定", row(center, R.id.lion_activity_ccpay_my_center_phone));

		others.findViewById(R.id.lion_dlg_switch_account).performClick();
		Dialog move = ShadowDialog.getLatestDialog();
		// a code that starts with a zero
		String code = "0" + smsCode(move, "v3.user.sendUpdatePhoneSms", "13800000004").substring(1);
		ReflectionHelpers.<Map<String, String>>getField(server.users, "codes").put("13800000004", code);
		type(move, R.id.lion_dlg_input_security, code);
		move.findViewById(R.id.lion_dlg_sure).performClick();
		waitForToast("手机号已换绑到当前账号");

		// the user center loads the profile again
		Sdk.waitFor(() -> "13800000004".equals(row(center, R.id.lion_activity_ccpay_my_center_phone)));
	}

	@Test
	public void theLogoutRowEndsTheSession() throws Exception {
		server.users.addAccount("player1", "secret1", "");
		Activity center = openUserCenter("player1", "secret1");
		// The row is found by its text "退出登录" (log out).
		Sdk.click(center.getWindow().getDecorView(), "退出登录");
		assertTrue(center.isFinishing());
		assertFalse(CCPaySdk.getInstance().isLogin());
		// The game's own log must record the logout, showing the game was told of it and not only
		// the SDK.
		assertTrue(Sdk.gameLog(game).contains("logged out"));
	}
}
