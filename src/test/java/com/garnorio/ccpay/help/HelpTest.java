/*
 * Checks each job of the help and message screens from the floating menu after a login: the FAQ
 * grouped by type, sending feedback, the contact and agreement pages, the system messages with
 * their pages and share and recharge actions, the service replies, and the menu's red dot. Tests
 * load data into the server first, then open screens with HelpFlow's helpers and find rows with
 * row.
 */
package com.garnorio.ccpay.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.Sdk;
import com.garnorio.ccpay.app.HelpActivity;
import com.garnorio.ccpay.app.SystemMsgItemActivity;
import com.garnorio.ccpay.app.SystemMsgListActivity;
import com.garnorio.ccpay.app.WebViewActivity;
import com.garnorio.ccpay.app.user.MyWalletRechargeCCActivity;
import com.garnorio.ccpay.dialog.FastRegisterDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Each job of the help, from the floating menu after a login, against the stand-in server.
 */
public class HelpTest extends HelpFlow {

	/** The row of a list that holds this view. */
	private static View row(View v) {
		// The view must sit inside a ListView; climbing past the root would fail on the cast.
		while (!(v.getParent() instanceof ListView)) {
			v = (View) v.getParent();
		}
		return v;
	}

	@Test
	public void theHelpItemShowsTheServersFaqByTypeEachAnswerFoldingOpen() throws Exception {
		// Two pay questions under one type become a single row whose answer text holds both.
		server.messages.addFaq("pay", "充值问题", "怎么充值？", "打开钱包\n\n点充值");
		server.messages.addFaq("account", "账号问题", "忘记密码？", "用绑定的手机找回");
		server.messages.addFaq("pay", "充值问题", "充值没到账？", "联系客服");
		login();
		HelpActivity help = Sdk.openFromMenu(game, R.id.lion_layout_floating_menu_help);
		View screen = help.getWindow().getDecorView();
		// Waiting for the second type's row ensures the whole list has arrived.
		Sdk.waitFor(() -> shown(screen, "账号问题") != null);

		View pay = row(shown(screen, "充值问题"));
		TextView answers = (TextView) pay.findViewById(R.id.lion_layout_content_help);
		// Answers start folded.
		assertFalse(answers.isShown());
		pay.performClick();
		assertTrue(answers.isShown());
		// Each question and answer is framed by a blank line, and the text starts and ends with a
		// newline.
		assertEquals("\n怎么充值？\n\n打开钱包\n\n点充值\n\n充值没到账？\n\n联系客服\n", answers.getText().toString());
		pay.performClick();
		assertFalse(answers.isShown());
		// One FAQ request: folding and unfolding don't reload.
		assertEquals(1, Sdk.count(server, "v3.sdk.faqList"));
	}

	@Test
	public void feedbackGoesToTheServerWithItsContactAndTheServersThanksAreShown() throws Exception {
		login();
		HelpActivity help = Sdk.openFromMenu(game, R.id.lion_layout_floating_menu_help);
		shown(help.getWindow().getDecorView(), "意见反馈").performClick();
		EditText content = (EditText) help.findViewById(R.id.lion_fragment_feedback_content);
		EditText contact = (EditText) help.findViewById(R.id.lion_fragment_feedback_contact);
		content.setText("充值后没有到账");
		help.findViewById(R.id.lion_fragment_feedback_type_qq).performClick();
		contact.setText("123456");
		help.findViewById(R.id.lion_fragment_feedback_commit).performClick();

		Sdk.waitFor(() -> "感谢您的反馈，我们会尽快处理".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(Arrays.asList("充值后没有到账|qq|123456"), server.messages.feedbackOf("player1"));
		// Both fields are cleared after a sent feedback.
		assertEquals("", content.getText().toString());
		assertEquals("", contact.getText().toString());
	}

	@Test
	public void theContactTabShowsTheServersContactPage() throws Exception {
		login();
		HelpActivity help = Sdk.openFromMenu(game, R.id.lion_layout_floating_menu_help);
		shown(help.getWindow().getDecorView(), "联系客服").performClick();
		WebView page = (WebView) help.findViewById(R.id.lion_layout_webview);
		assertTrue(page.isShown());
		// The page comes from the server's base URL under page/contact.
		assertEquals(server.baseUrl + "page/contact", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void theRegisterDialogsAgreementOpensItsPageUnderItsTitle() throws Exception {
		// Taken before the click, so the wait finds a new dialog rather than an older one.
		Dialog before = ShadowDialog.getLatestDialog();
		Sdk.click(game.getWindow().getDecorView(), "Login");
		Sdk.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
		Sdk.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "注册账号");
		Sdk.waitFor(() -> ShadowDialog.getLatestDialog() instanceof FastRegisterDialog);
		// The agreement link in the register dialog starts a WebViewActivity.
		ShadowDialog.getLatestDialog().findViewById(R.id.lion_dlg_ccpay_protocol_tv).performClick();

		WebViewActivity web = next(game, WebViewActivity.class);
		assertNotNull(shown(web.getWindow().getDecorView(), "用户服务协议"));
		WebView page = (WebView) web.findViewById(R.id.lion_layout_webview);
		assertEquals(server.baseUrl + "page/agreement", shadowOf(page).getLastLoadedUrl());
		// The agreement page gets the same script object as the help pages.
		assertTrue(shadowOf(page).getJavascriptInterface("ccpayJs") != null);
	}

	@Test
	public void theMessageItemListsTheServersMessagesNewestFirstAndOpensEachAsAPage() throws Exception {
		server.messages.addNotice("开服公告", "新服今日开启", false);
		// The server's id of this notice ends its page URL.
		int second = server.messages.addNotice("充值返利", "充值满100返10", true);
		login();
		SystemMsgListActivity messages = Sdk.openFromMenu(game, R.id.lion_layout_floating_menu_msg);
		View screen = messages.getWindow().getDecorView();
		Sdk.waitFor(() -> shown(screen, "开服公告") != null);
		ListView list = (ListView) row(shown(screen, "开服公告")).getParent();
		// Row 0 holds the notice added last, so the newest comes first.
		assertEquals("充值返利", ((TextView) list.getChildAt(0).findViewById(R.id.lion_fragment_system_msg_item_title)).getText().toString());
		assertEquals("新服今日开启", ((TextView) row(shown(screen, "开服公告")).findViewById(R.id.lion_fragment_system_msg_item_desc)).getText().toString());

		row(shown(screen, "充值返利")).performClick();
		SystemMsgItemActivity item = next(messages, SystemMsgItemActivity.class);
		View page = item.getWindow().getDecorView();
		assertNotNull(shown(page, "充值返利"));
		String url = server.baseUrl + "page/msg" + second;
		assertEquals(url, shadowOf((WebView) item.findViewById(R.id.lion_layout_webview)).getLastLoadedUrl());
		// the title bar's share item shares the page's address
		item.onActionbarMenuClick(0);
		Intent chooser = shadowOf(item).getNextStartedActivity();
		// The share intent travels inside the chooser as EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(url, share.getStringExtra(Intent.EXTRA_TEXT));
		// the recharge button opens the wallet's recharge
		item.findViewById(R.id.lion_layout_system_msg_item_recharge).performClick();
		assertEquals(MyWalletRechargeCCActivity.class.getName(), shadowOf(item).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theRepliesTabListsTheServiceRepliesToThePlayersFeedback() throws Exception {
		login();
		postFeedback("游戏闪退怎么办");
		// Reply to player1's first feedback, index 0.
		server.messages.reply("player1", 0, "请更新到最新版本");

		SystemMsgListActivity messages = Sdk.openFromMenu(game, R.id.lion_layout_floating_menu_msg);
		View screen = messages.getWindow().getDecorView();
		shown(screen, "客服回复").performClick();
		Sdk.waitFor(() -> shown(screen, "请更新到最新版本") != null);
		View reply = row(shown(screen, "请更新到最新版本"));
		// A reply's title quotes the feedback it answers.
		assertEquals("关于\"游戏闪退怎么办\"的回复", ((TextView) reply.findViewById(R.id.lion_fragment_system_msg_item_title)).getText().toString());
	}

	@Test
	public void theMenusRedDotShowsANewMessageUntilTheMessagesAreOpened() throws Exception {
		server.messages.addNotice("开服公告", "新服今日开启", false);
		login();
		// A new notice shows the dot; opening the messages once clears it.
		assertEquals(View.VISIBLE, Sdk.openMenu(game).findViewById(R.id.lion_layout_floating_menu_msg_tip).getVisibility());
		Sdk.openFromMenu(game, R.id.lion_layout_floating_menu_msg);
		assertEquals(View.GONE, Sdk.openMenu(game).findViewById(R.id.lion_layout_floating_menu_msg_tip).getVisibility());
	}
}
