/*
 * Walks the forgot-password flow from the login dialog. ForgotPasswordDialog takes a phone and its
 * SMS code, and 下一步 checks the code before opening ResetPwdDialog. That dialog's two password
 * fields must agree before the reset request is sent, and the login dialog then returns with the
 * account filled in. The file reuses RegisterTest's static helpers, including newPhone, so its
 * phone numbers never clash with other tests on the same server.
 */
package com.garnorio.ccpay.dialog;

import static com.garnorio.ccpay.dialog.RegisterTest.click;
import static com.garnorio.ccpay.dialog.RegisterTest.openLogin;
import static com.garnorio.ccpay.dialog.RegisterTest.requestCode;
import static com.garnorio.ccpay.dialog.RegisterTest.showing;
import static com.garnorio.ccpay.dialog.RegisterTest.showingAfter;
import static com.garnorio.ccpay.dialog.RegisterTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.garnorio.ccpay.Sdk;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.sdk.SDK;
import com.garnorio.example.ExampleApplication;
import com.garnorio.example.ExampleGameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * Forgot password from the login dialog: the SMS code, its check, the new password, and logging in
 * with it, through the SDK's real dialogs against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public class ResetPasswordTest {
	StubServer server;
	ExampleGameActivity game;
	final List<String> reported = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		server = Sdk.server();
		game = Sdk.startGame(server);
	}

	@After
	public void tearDown() {
		Sdk.reset();
	}

	/** Opens 忘记密码 for an account bound to a phone, asks for the code and goes on to the second step. */
	Dialog verifiedPhone(String account, String phone) throws Exception {
		// Every account starts with "oldpass1" bound to the phone, so tests can check that a
		// refused reset leaves it unchanged.
		server.users.addAccount(account, "oldpass1", phone);
		Dialog forgot = showingAfter(openLogin(game, reported), "忘记密码", ForgotPasswordDialog.class);
		type(forgot, R.id.lion_dlg_input_phone, phone);
		type(forgot, R.id.lion_dlg_input_security, requestCode(server, forgot, phone));
		return showingAfter(forgot, "下一步", ResetPwdDialog.class);
	}

	static void typeNewPassword(Dialog reset, String first, String again) {
		// Both password fields share one id, so each is typed through its own enclosing layout.
		// Looking the id up from the dialog would find only the first field.
		type(reset.findViewById(R.id.lion_dlg_pwd_input_one_layout), R.id.lion_dlg_edit_account_pwd, first);
		type(reset.findViewById(R.id.lion_dlg_pwd_input_again_layout), R.id.lion_dlg_edit_account_pwd, again);
	}

	@Test
	public void setsANewPasswordByAnSmsCodeThenLogsInWithIt() throws Exception {
		String phone = RegisterTest.newPhone();
		Dialog reset = verifiedPhone("forgetful1", phone);
		// The reset step names the account the verified phone belongs to.
		assertTrue(((TextView) reset.findViewById(R.id.lion_dlg_pwd_account)).getText().toString().contains("forgetful1"));
		typeNewPassword(reset, "newpass1", "newpass1");
		click(reset, "确认修改");

		Dialog login = showing(LoginDialog.class);
		assertEquals("newpass1", server.users.password("forgetful1"));
		// The returning login dialog already holds the account name, so only the new password is
		// typed.
		assertEquals("forgetful1", ((TextView) login.findViewById(R.id.lion_dlg_edit_input_account)).getText().toString());
		type(login, R.id.lion_dlg_edit_account_pwd, "newpass1");
		click(login, "进入游戏");
		Sdk.waitFor(() -> !reported.isEmpty());
		assertEquals("success forgetful1 " + SDK.getInstance().getUserId(), reported.get(0));
	}

	@Test
	public void aWrongCodeIsRefusedAtTheCheckAndTheDialogStays() throws Exception {
		String phone = RegisterTest.newPhone();
		server.users.addAccount("forgetful2", "oldpass1", phone);
		Dialog forgot = showingAfter(openLogin(game, reported), "忘记密码", ForgotPasswordDialog.class);
		type(forgot, R.id.lion_dlg_input_phone, phone);
		String code = requestCode(server, forgot, phone);
		type(forgot, R.id.lion_dlg_input_security, code.equals("000000") ? "111111" : "000000");
		click(forgot, "下一步");

		// The wrong code is rejected at the 下一步 check, before the new-password step is reached.
		Sdk.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(forgot.isShowing());
	}

	@Test
	public void twoDifferentNewPasswordsAreRefusedWithoutAskingTheServer() throws Exception {
		Dialog reset = verifiedPhone("forgetful3", RegisterTest.newPhone());
		typeNewPassword(reset, "newpass1", "newpass2");
		click(reset, "确认修改");

		// The mismatch is caught in the dialog: its toast shows and the server still holds
		// "oldpass1".
		assertEquals(game.getString(R.string.lion_toast_match_pwd_fail), ShadowToast.getTextOfLatestToast());
		assertEquals("oldpass1", server.users.password("forgetful3"));

		// two equal ones go out: once they have arrived, a refused pair sent before them would have too
		typeNewPassword(reset, "newpass1", "newpass1");
		click(reset, "确认修改");
		Sdk.waitFor(() -> "newpass1".equals(server.users.password("forgetful3")));
		// Only the matching pair produced a resetPasswordByPhone request.
		assertEquals(1, Sdk.count(server, "v3.user.resetPasswordByPhone"));
	}

	@Test
	public void backFromTheNewPasswordStepReturnsToTheCodeStepWithThePhone() throws Exception {
		String phone = RegisterTest.newPhone();
		Dialog reset = verifiedPhone("forgetful4", phone);
		reset.findViewById(R.id.lion_dlg_iv_back).performClick();

		Dialog forgot = showing(ForgotPasswordDialog.class);
		// Going back keeps the phone typed in the first step, and the reset dialog closes.
		assertEquals(phone, ((TextView) forgot.findViewById(R.id.lion_dlg_input_phone)).getText().toString());
		assertFalse(reset.isShowing());
	}
}
