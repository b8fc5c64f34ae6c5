/*
 * Drives the welfare screen through the example game. Each test seeds the stub server's gifts or
 * game settings, signs a player in, opens the screen from the floating menu, and follows its
 * buttons into dialogs and started screens. Started screens are built from the recorded intent
 * with open. Dialogs and texts are awaited, because the server's answers land after the click. The
 * checks read back what the server recorded: the code given to a uid, bookings, call counts and
 * rebate applies.
 */
package com.garnorio.ccpay.welfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.Sdk;
import com.garnorio.ccpay.dialog.BindPhoneDialog;
import com.garnorio.ccpay.dialog.GiftBookingDialog;
import com.garnorio.ccpay.dialog.GiftCodeDialog;
import com.garnorio.ccpay.dialog.GiftExchangeDialog;
import com.garnorio.ccpay.dialog.RebateUserIdDialog;
import com.garnorio.example.ExampleApplication;
import com.garnorio.example.ExampleGameActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.StubServer;
import stubserver.Welfare.Phone;

/**
 * The welfare screen, opened from the floating menu's welfare item after a login through the example
 * game: its tabs, the game's gifts and their codes, and the BT rebate apply.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public class WelfareTest {
	/** The example game's app id (its manifest's app_id). */
	private static final String GAME = "1001";
	/**
	 * A day in milliseconds. A gift that opened a day ago can be taken now, while one opening in
	 * two days can only be booked.
	 */
	private static final long DAY = 24L * 3600 * 1000;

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

	private void login(String account, String phone) throws Exception {
		// Every account shares one password, and the phone given here is what the rebate form
		// later shows.
		server.users.addAccount(account, "secret1", phone);
		Sdk.login(game, account, "secret1");
	}

	/** The welfare screen from the floating menu, once its tabs show. */
	private Activity openWelfare() throws Exception {
		Activity welfare = Sdk.openFromMenu(game, R.id.lion_layout_floating_menu_welfare);
		// Returns only once the tab layout is visible, so the callers' tab checks read the loaded
		// screen.
		Sdk.waitFor(() -> welfare.findViewById(R.id.lion_tab_layout).getVisibility() == View.VISIBLE);
		return welfare;
	}

	/** Starts the screen an intent names, as the system would. */
	private static Activity open(Intent intent) throws Exception {
		// The class comes from the intent's component name, so any screen the program starts can
		// be built. The cast to an Activity class is not checked.
		@SuppressWarnings("unchecked")
		Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The text of a view of the screen once it shows this. */
	private static TextView waitForText(Activity screen, int id, String text) throws Exception {
		// The view may not exist yet while the page loads, hence the null check before the cast.
		Sdk.waitFor(() -> screen.findViewById(id) != null && text.equals(((TextView) screen.findViewById(id)).getText().toString()));
		return (TextView) screen.findViewById(id);
	}

	private static Dialog waitForDialog(Class<? extends Dialog> type) throws Exception {
		// Both the type and isShowing must match, so an earlier dialog of the same type that has
		// since closed does not end the wait.
		Sdk.waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	private static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	// ---- the jobs

	@Test
	public void theWelfareItemShowsTheGamesGiftsAndNoRebateForAPlainGame() throws Exception {
		// A gift for another app id is seeded too; only one row showing proves the list holds this
		// game's gifts alone.
		server.welfare.addGift(GAME, "新手礼包", System.currentTimeMillis() - DAY, Phone.NONE, "NEW-1", "NEW-2");
		server.welfare.addGift("2002", "别的游戏的礼包", System.currentTimeMillis() - DAY, Phone.NONE, "X-1");
		login("player1", "");
		Activity welfare = openWelfare();

		// A plain game has no rebate tab, and the gift tab is selected.
		assertEquals(View.GONE, welfare.findViewById(R.id.lion_tab_rebate).getVisibility());
		assertEquals(View.VISIBLE, welfare.findViewById(R.id.lion_tab_gift).getVisibility());
		assertEquals(View.VISIBLE, welfare.findViewById(R.id.lion_tab_community).getVisibility());
		assertTrue(welfare.findViewById(R.id.lion_tab_gift).isSelected());
		waitForText(welfare, R.id.lion_layout_gift_name, "新手礼包");
		assertEquals(1, ((ViewGroup) welfare.findViewById(R.id.lion_fragment_game_detail_gift_content)).getChildCount());
		assertEquals("领取", ((TextView) welfare.findViewById(R.id.lion_layout_gift_operation)).getText().toString());
		assertEquals("剩余：100%", ((TextView) welfare.findViewById(R.id.lion_layout_gift_number)).getText().toString());
	}

	@Test
	public void aTakenCodeIsTheUsersCopiedAndInMyGifts() throws Exception {
		// addGift returns the gift's id, which is later used to ask the server what code it gave.
		String gift = server.welfare.addGift(GAME, "新手礼包", System.currentTimeMillis() - DAY, Phone.NONE, "NEW-1", "NEW-2");
		login("player1", "");
		Activity welfare = openWelfare();
		TextView button = waitForText(welfare, R.id.lion_layout_gift_operation, "领取");

		button.performClick();
		Dialog code = waitForDialog(GiftCodeDialog.class);
		String uid = server.users.uid("player1");
		// The first code seeded is the one given to the first taker.
		assertEquals("NEW-1", server.welfare.codeOf(uid, gift));
		assertEquals("礼包码：NEW-1", ((TextView) code.findViewById(R.id.lion_dlg_gift_get_code_code)).getText().toString());
		code.findViewById(R.id.lion_dlg_close).performClick();
		// Once the gift is taken, the same button reads as copy and the row shows the code.
		assertEquals("复制", button.getText().toString());
		assertEquals("礼包码：NEW-1", ((TextView) welfare.findViewById(R.id.lion_layout_gift_code)).getText().toString());

		button.performClick();
		ClipboardManager clipboard = (ClipboardManager) welfare.getSystemService(Context.CLIPBOARD_SERVICE);
		// The second click copies the code to the clipboard rather than taking another.
		assertEquals("NEW-1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

		// my gifts: the gift with its code, from the server
		Sdk.click(welfare.getWindow().getDecorView(), "我的礼包");
		Activity mine = open(shadowOf(welfare).getNextStartedActivity());
		waitForText(mine, R.id.lion_layout_gift_code, "礼包码：NEW-1");
		assertEquals("新手礼包", ((TextView) mine.findViewById(R.id.lion_layout_gift_name)).getText().toString());
	}

	@Test
	public void aGiftsRowOpensItsDetail() throws Exception {
		server.welfare.addGift(GAME, "新手礼包", System.currentTimeMillis() - DAY, Phone.NONE, "NEW-1");
		login("player1", "");
		Activity welfare = openWelfare();
		waitForText(welfare, R.id.lion_layout_gift_name, "新手礼包");

		welfare.findViewById(R.id.lion_layout_gift_item).performClick();
		Intent intent = shadowOf(welfare).getNextStartedActivity();
		Activity detail = open(intent);
		waitForText(detail, R.id.lion_layout_gift_detail_content, "新手礼包：钻石x100");
		assertEquals("在游戏设置中输入礼包码", ((TextView) detail.findViewById(R.id.lion_layout_gift_detail_use_method)).getText().toString());
		assertEquals("领取", ((TextView) detail.findViewById(R.id.lion_layout_gift_operation)).getText().toString());
		// the row on its own detail page opens nothing more
		detail.findViewById(R.id.lion_layout_gift_item).performClick();
		// A null next intent shows that no screen was started.
		assertNull(shadowOf(detail).getNextStartedActivity());
	}

	@Test
	public void aBtGamesRebateApplyIsPrefilledFromTheProfileAndSent() throws Exception {
		server.welfare.setGame(GAME, true, true, true, "返利说明，详见 http://127.0.0.1/page/rebate#",
				"S1 开服", System.currentTimeMillis());
		login("player1", "13800000001");
		Activity welfare = openWelfare();
		assertEquals(View.VISIBLE, welfare.findViewById(R.id.lion_tab_rebate).getVisibility());
		// For this game the rebate tab shows and is selected first.
		assertTrue(welfare.findViewById(R.id.lion_tab_rebate).isSelected());
		waitForText(welfare, R.id.lion_fragment_reabte_beta_item_name, "S1 开服");
		// In the shown notice, the link inside the seeded text is replaced by a label.
		assertEquals("返利说明，详见 点击查看 ",
				((TextView) welfare.findViewById(R.id.lion_fragment_rebate_crack_notice)).getText().toString());

		welfare.findViewById(R.id.lion_fragment_rebate_apply_btn).performClick();
		Activity apply = open(shadowOf(welfare).getNextStartedActivity());
		waitForText(apply, R.id.fragment_game_bt_rebate_cc_account, "player1");
		assertEquals("Example Game", ((TextView) apply.findViewById(R.id.fragment_game_bt_rebate_game_name)).getText().toString());
		// The phone is taken from the account's profile, as login seeded it.
		assertEquals("13800000001", ((TextView) apply.findViewById(R.id.fragment_game_bt_rebate_cc_phone)).getText().toString());
		assertEquals(View.VISIBLE, apply.findViewById(R.id.fragment_game_bt_rebate_user_id_layout).getVisibility());
		apply.findViewById(R.id.fragment_game_bt_rebate_user_id_notice).performClick();
		Dialog howTo = waitForDialog(RebateUserIdDialog.class);
		howTo.findViewById(R.id.lion_dlg_close).performClick();

		type(apply, R.id.fragment_game_bt_rebate_user_name, "hero");
		type(apply, R.id.fragment_game_bt_rebate_user_id, "r1");
		type(apply, R.id.fragment_game_bt_rebate_server, "S1");
		type(apply, R.id.fragment_game_bt_rebate_contact, "12345");
		apply.findViewById(R.id.fragment_game_bt_rebate_submit).performClick();
		Sdk.waitFor(apply::isFinishing);
		assertEquals("返利申请已提交，请耐心等待审核", ShadowToast.getTextOfLatestToast());
		JSONObject sent = server.welfare.rebateApplies.get(0);
		assertEquals("player1", sent.getString("cc_account"));
		assertEquals(GAME, sent.getString("game_id"));
		assertEquals("r1", sent.getString("role_id"));
		// The contact is sent with a (QQ) suffix added to what was typed.
		assertEquals("12345(QQ)", sent.getString("contact"));
	}

	// ---- the rules

	@Test
	public void aGiftThatNeedsAPhoneOpensTheBindDialogAndIsTakenOnceItIsBound() throws Exception {
		String gift = server.welfare.addGift(GAME, "绑定手机礼包", System.currentTimeMillis() - DAY, Phone.BIND, "PH-1");
		login("player1", "");
		Activity welfare = openWelfare();
		waitForText(welfare, R.id.lion_layout_gift_operation, "领取").performClick();

		Dialog bind = waitForDialog(BindPhoneDialog.class);
		// No code has been given yet, because the bind dialog comes before the take.
		assertNull(server.welfare.codeOf(server.users.uid("player1"), gift));
		assertEquals("绑定手机", ((TextView) bind.findViewById(R.id.lion_dlg_title)).getText().toString());
		((TextView) bind.findViewById(R.id.lion_dlg_input_phone)).setText("13800000009");
		bind.findViewById(R.id.lion_dlg_get_security).performClick();
		// The stub server keeps the SMS code it sent, and the test types that code back.
		Sdk.waitFor(() -> server.users.smsCode("13800000009") != null);
		((TextView) bind.findViewById(R.id.lion_dlg_input_security)).setText(server.users.smsCode("13800000009"));
		bind.findViewById(R.id.lion_dlg_sure).performClick();

		Dialog code = waitForDialog(GiftCodeDialog.class);
		// A successful bind closes its dialog and takes the gift at once, with no further click.
		assertFalse(bind.isShowing());
		assertEquals("礼包码：PH-1", ((TextView) code.findViewById(R.id.lion_dlg_gift_get_code_code)).getText().toString());
		assertEquals("PH-1", server.welfare.codeOf(server.users.uid("player1"), gift));
	}

	@Test
	public void aGiftWithAPointPriceIsTakenThroughTheExchangeDialog() throws Exception {
		String gift = server.welfare.addGift(GAME, "积分礼包", System.currentTimeMillis() - DAY, Phone.NONE, "PT-1");
		// With a point price of 200, the button shows the price instead of the take label.
		server.welfare.setGiftTerms(gift, 200, 0);
		login("player1", "");
		Activity welfare = openWelfare();
		waitForText(welfare, R.id.lion_layout_gift_operation, "200积分").performClick();

		Dialog exchange = waitForDialog(GiftExchangeDialog.class);
		// Opening the exchange dialog sends no take; only its exchange button does.
		assertEquals(0, Sdk.count(server, "v4.giftbag.v4Take"));
		assertTrue(Sdk.text(exchange.getWindow().getDecorView()).contains("积分礼包\n消耗积分：200\n兑换账号：player1\n"));
		Sdk.click(exchange.getWindow().getDecorView(), "兑换");
		Dialog code = waitForDialog(GiftCodeDialog.class);
		assertFalse(exchange.isShowing());
		assertEquals("礼包码：PT-1", ((TextView) code.findViewById(R.id.lion_dlg_gift_get_code_code)).getText().toString());
		assertEquals("PT-1", server.welfare.codeOf(server.users.uid("player1"), gift));
	}

	@Test
	public void aBookedGiftStaysBookedAndItsButtonSendsNothingMore() throws Exception {
		// Opening two days from now makes the gift bookable but not yet takeable.
		long opens = System.currentTimeMillis() + 2 * DAY;
		String gift = server.welfare.addGift(GAME, "预约礼包", opens, Phone.NONE, "BK-1");
		login("player1", "");
		Activity welfare = openWelfare();
		TextView button = waitForText(welfare, R.id.lion_layout_gift_operation, "预约");

		button.performClick();
		Dialog booking = waitForDialog(GiftBookingDialog.class);
		assertTrue(server.welfare.booked(server.users.uid("player1"), gift));
		booking.findViewById(R.id.lion_dlg_close).performClick();
		assertEquals("已预约", button.getText().toString());

		// booked: a click sends nothing (the detail asked for afterwards is the later call)
		button.performClick();
		// The button's parent is the row whose click opens the detail page.
		View row = (View) button.getParent();
		row.performClick();
		Activity detail = open(shadowOf(welfare).getNextStartedActivity());
		waitForText(detail, R.id.lion_layout_gift_operation, "已预约");
		// There is one booking call, so the second click on the booked button sent nothing.
		assertEquals(1, Sdk.count(server, "v3.giftbag.booking"));
		// The detail shows the opening time formatted to the minute in the device's default time
		// zone.
		assertEquals("开放时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(opens)),
				((TextView) detail.findViewById(R.id.lion_layout_gift_code)).getText().toString());
	}
}
