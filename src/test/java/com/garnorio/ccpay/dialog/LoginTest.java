/*
 * Covers the SDK's account login as the example game triggers it. The game's Login button opens
 * LoginDialog, whose account field, password field and enter button are driven directly. Accounts
 * live in a fresh StubServer created in setUp. Outcomes are read from several places:
 * CCPaySdk.isLogin, the game's log, the private mToken field of ApiHttpClient, toasts, and the
 * dialogs Robolectric recorded. AccountStore seeds and inspects remembered accounts, and
 * tearDown's Sdk.reset keeps SDK state from leaking between tests.
 */
package com.garnorio.ccpay.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.Sdk;
import com.garnorio.ccpay.bean.LoginAccount;
import com.garnorio.ccpay.request.ApiHttpClient;
import com.garnorio.ccpay.sdk.CCPaySdk;
import com.garnorio.ccpay.util.AccountStore;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public class LoginTest {
	private StubServer server;
	private ExampleGameActivity game;

	@Before
	public void setUp() throws Exception {
		server = Sdk.server();
		game = Sdk.startGame(server);
	}

	@After
	public void tearDown() {
		Sdk.reset();
	}


	/** The game presses its Login button; the SDK's dialog that shows. */
	private Dialog pressLogin() throws Exception {
		// The dialog shown before the click is kept so the wait ends only on a newly shown one.
		// Without it, a dialog left over from an earlier press would satisfy the wait at once.
		final Dialog before = ShadowDialog.getLatestDialog();
		Sdk.click(game.getWindow().getDecorView(), "Login");
		Sdk.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	private void submit(Dialog login, String account, String password) {
		((EditText) login.findViewById(R.id.lion_dlg_edit_input_account)).setText(account);
		((EditText) login.findViewById(R.id.lion_dlg_edit_account_pwd)).setText(password);
		// The enter button is clicked without waiting, so each caller waits for the outcome it
		// expects.
		login.findViewById(R.id.lion_dlg_tv_goto_game).performClick();
	}

	@Test
	public void loginWithAccountAndPasswordReachesTheGame() throws Exception {
		// The third argument is the phone bound to the account; this account has none.
		server.users.addAccount("player1", "secret1", "");
		Dialog login = pressLogin();
		assertTrue(login instanceof LoginDialog);

		submit(login, "player1", "secret1");
		Sdk.waitFor(() -> CCPaySdk.getInstance().isLogin());

		assertTrue(Sdk.gameLog(game).contains("login success: player1"));
		// A non-empty token shows that the session from the login response reached the HTTP
		// client.
		assertFalse(ReflectionHelpers.<String>getField(ApiHttpClient.getInstance(), "mToken").isEmpty());
	}

	@Test
	public void wrongPasswordShowsTheServerMessageAndKeepsTheDialog() throws Exception {
		server.users.addAccount("player1", "secret1", "");
		submit(pressLogin(), "player1", "wrong-password");
		// The toast carries the server's error text. After it, the login state must still be false
		// and LoginDialog must still be showing.
		Sdk.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

		assertFalse(CCPaySdk.getInstance().isLogin());
		assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void anEmptyAccountOrPasswordIsRefusedBeforeAnyRequest() throws Exception {
		Dialog login = pressLogin();
		// Both incomplete pairs must be refused inside the dialog, leaving it open with no login
		// request sent.
		submit(login, "", "secret1");
		submit(login, "player1", "");
		assertTrue(login.isShowing());

		// a complete pair goes out: once it has arrived, a refused one sent before it would have too
		server.users.addAccount("player1", "secret1", "");
		submit(login, "player1", "secret1");
		Sdk.waitFor(() -> CCPaySdk.getInstance().isLogin());
		// Exactly one login request arrived, and it was the complete pair.
		assertEquals(1, Sdk.count(server, "v3.user.login"));
	}

	@Test
	public void autoLoginTakesTheStoredAccountOnlyWhenItsPasswordIsStored() throws Exception {
		server.users.addAccount("player1", "secret1", "");
		submit(pressLogin(), "player1", "secret1");
		Sdk.waitFor(() -> CCPaySdk.getInstance().isLogin());
		// This logout leaves the saved account and password in place, so the next Login press
		// signs in with them and shows no dialog.
		Sdk.click(game.getWindow().getDecorView(), "Logout");

		Sdk.click(game.getWindow().getDecorView(), "Login");
		Sdk.waitFor(() -> CCPaySdk.getInstance().isLogin());
		// The automatic sign-in must not have left a LoginDialog showing.
		assertFalse(ShadowDialog.getLatestDialog() instanceof LoginDialog && ShadowDialog.getLatestDialog().isShowing());

		Sdk.click(game.getWindow().getDecorView(), "Logout");
		// Saving a new account without a password makes it the stored one. Because its password is
		// missing, the next press must fall back to the dialog.
		AccountStore.getInstance().saveAccount(game, "nopassword", "");
		assertTrue(pressLogin() instanceof LoginDialog);
	}

	@Test
	public void aRememberedAccountCanBePickedAndDeleted() throws Exception {
		AccountStore.getInstance().saveAccount(game, "player1", "secret1");
		AccountStore.getInstance().saveAccount(game, "player2", "secret2");
		// Login is called directly with a listener that ignores results; only the dialog filled
		// from the stored accounts is needed here.
		CCPaySdk.getInstance().login(game, false, new SdkLoginListener() {
			public void onLoginSuccess(SdkUser user) {
			}

			public void onLoginCancel() {
			}

			public void onLoginFail(String msg) {
			}
		});
		Sdk.waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoginDialog);
		Dialog login = ShadowDialog.getLatestDialog();
		// The more-accounts button reveals the layout that lists the remembered accounts.
		login.findViewById(R.id.lion_dlg_iv_get_more).performClick();
		ViewGroup accounts = (ViewGroup) login.findViewById(R.id.lion_dlg_more_account_layout);
		assertEquals(View.VISIBLE, accounts.getVisibility());

		// Picking a row fills both fields with that account's stored name and password.
		Sdk.click(accounts, "player1");
		assertEquals("player1", ((EditText) login.findViewById(R.id.lion_dlg_edit_input_account)).getText().toString());
		assertEquals("secret1", ((EditText) login.findViewById(R.id.lion_dlg_edit_account_pwd)).getText().toString());

		// the account saved last comes first: the second row is player1's
		login.findViewById(R.id.lion_dlg_iv_get_more).performClick();
		View row = accounts.getChildAt(1);
		assertEquals("player1", ((TextView) row.findViewById(R.id.lion_layout_user_account_value)).getText().toString());
		// Deleting asks for confirmation through a NoticeDialog. Only its confirm button removes
		// player1 from the store, which leaves player2 as the sole account.
		row.findViewById(R.id.lion_layout_user_account_del).performClick();
		Dialog notice = ShadowDialog.getLatestDialog();
		assertTrue(notice instanceof NoticeDialog);
		notice.findViewById(R.id.lion_dlg_sure).performClick();
		List<LoginAccount> stored = AccountStore.getInstance().loadAccounts(game);
		assertEquals(1, stored.size());
		assertEquals("player2", stored.get(0).getUserName());
	}

	@Test
	public void logoutEndsTheSessionAndTellsTheGame() throws Exception {
		server.users.addAccount("player1", "secret1", "");
		submit(pressLogin(), "player1", "secret1");
		Sdk.waitFor(() -> CCPaySdk.getInstance().isLogin());

		Sdk.click(game.getWindow().getDecorView(), "Logout");

		assertFalse(CCPaySdk.getInstance().isLogin());
		assertTrue(Sdk.gameLog(game).contains("logged out"));
		// Logout must clear the client's token to an empty string as well as the login state.
		assertEquals("", ReflectionHelpers.getField(ApiHttpClient.getInstance(), "mToken"));
	}
}
