/*
 * Checks the rules behind the help and message screens: which unread dot shows after which tab was
 * seen, paging of the system messages, the checks the feedback page makes before sending, and the
 * calls the web pages' ccpayJs object makes. Tests log in through HelpFlow, set up server data,
 * then read dot visibility with tip, request parameters with lastCall, and toasts and started
 * intents from Robolectric's shadows.
 */
package com.garnorio.ccpay.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.Sdk;
import com.garnorio.ccpay.app.HelpActivity;
import com.garnorio.ccpay.app.SystemMsgListActivity;
import com.garnorio.ccpay.app.user.MyWalletRechargeCCActivity;
import com.garnorio.ccpay.js.CcPayJs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * The rules the help and message jobs rest on: the unread dots, the message paging, the feedback
 * page's input checks and the web pages' script bridge.
 */
public class HelpRulesTest extends HelpFlow {

	/** The params of the last call of this apiName the server received. */
	private String lastCall(String apiName) {
		// Returns an empty string when no call matched, so a contains check fails instead of
		// throwing.
		String last = "";
		synchronized (server.received) {
			for (String call : server.received) {
				// The space after the name keeps a longer API name that begins the same from
				// matching.
				if (call.startsWith(apiName + " ")) {
					last = call;
				}
			}
		}
		return last;
	}

	private static int tip(View screen, int id) {
		return screen.findViewById(id).getVisibility();
	}

	@Test
	public void eachCountShowsAsUnreadUntilItsOwnTabHasBeenSeen() throws Exception {
		login();
		// nothing yet: the counts equal the ones seen (none)
		assertEquals(View.GONE, tip(Sdk.openMenu(game), R.id.lion_layout_floating_menu_msg_tip));
		// The feedback, its reply and the notice come after the first login, so only loginAgain's
		// count request sees them.
		postFeedback("游戏闪退怎么办");
		server.messages.reply("player1", 0, "请更新到最新版本");
		server.messages.addNotice("开服公告", "新服今日开启", false);
		loginAgain();

		View menu = Sdk.openMenu(game);
		assertEquals(View.VISIBLE, tip(menu, R.id.lion_layout_floating_menu_msg_tip));
		menu.findViewById(R.id.lion_layout_floating_menu_msg).performClick();
		// The list opens on the system tab, which marks only that count as seen.
		SystemMsgListActivity messages = next(game, SystemMsgListActivity.class);
		// the system tab opens first, so its count is seen; the replies' is not
		assertEquals(View.GONE, tip(messages.getWindow().getDecorView(), R.id.lion_tab_system_msg_tip));
		assertEquals(View.VISIBLE, tip(messages.getWindow().getDecorView(), R.id.lion_tab_feedback_msg_tip));
		// The menu dot stays, since the replies count is still unseen.
		menu = Sdk.openMenu(game);
		assertEquals(View.VISIBLE, tip(menu, R.id.lion_layout_floating_menu_msg_tip));

		menu.findViewById(R.id.lion_layout_floating_menu_msg).performClick();
		messages = next(game, SystemMsgListActivity.class);
		assertEquals(View.VISIBLE, tip(messages.getWindow().getDecorView(), R.id.lion_tab_feedback_msg_tip));
		// Opening the replies tab marks its count seen, and both dots go.
		shown(messages.getWindow().getDecorView(), "客服回复").performClick();
		assertEquals(View.GONE, tip(messages.getWindow().getDecorView(), R.id.lion_tab_feedback_msg_tip));
		assertEquals(View.GONE, tip(Sdk.openMenu(game), R.id.lion_layout_floating_menu_msg_tip));
	}

	@Test
	public void messagesComeTenAPageAndAShortPageEndsThePaging() throws Exception {
		// Twelve notices: page one holds ten, page two the other two, and that short page ends the
		// paging.
		for (int i = 1; i <= 12; i++) {
			server.messages.addNotice("消息" + i, "第" + i + "条", false);
		}
		login();
		SystemMsgListActivity messages = Sdk.openFromMenu(game, R.id.lion_layout_floating_menu_msg);
		View screen = messages.getWindow().getDecorView();
		Sdk.waitFor(() -> shown(screen, "消息12") != null);
		ListView list = (ListView) screen.findViewById(R.id.lion_layout_listview);
		// ten rows and the footer
		assertEquals(11, list.getCount());
		assertEquals(1, Sdk.count(server, "v3.sdk.msgList"));

		// Selecting the footer row asks for the next page.
		list.setSelection(list.getCount() - 1);
		// Ten rows, two more and the footer make 13.
		Sdk.waitFor(() -> list.getCount() == 13);
		assertTrue(lastCall("v3.sdk.msgList").contains("\"page\":2"));
		list.setSelection(list.getCount() - 1);
		// The first notice added is the oldest, so it is last in the list.
		Sdk.waitFor(() -> shown(screen, "消息1") != null);

		// scrolled to the end again; the replies tab's list, asked for after it, comes back first
		shown(screen, "客服回复").performClick();
		Sdk.waitFor(() -> Sdk.received(server, "v4.sdkUser.getFeedbackReplyList"));
		// Only two list requests: the short page stopped the second scroll from asking again.
		assertEquals(2, Sdk.count(server, "v3.sdk.msgList"));
	}

	@Test
	public void feedbackNeedsTwoCharactersAndTheChosenContactType() throws Exception {
		login();
		HelpActivity help = Sdk.openFromMenu(game, R.id.lion_layout_floating_menu_help);
		shown(help.getWindow().getDecorView(), "意见反馈").performClick();
		EditText content = (EditText) help.findViewById(R.id.lion_fragment_feedback_content);
		EditText contact = (EditText) help.findViewById(R.id.lion_fragment_feedback_contact);
		View commit = help.findViewById(R.id.lion_fragment_feedback_commit);

		// Three characters with the spaces, one without, and refused: the spaces don't count
		// toward the two.
		content.setText(" 好 ");
		commit.performClick();
		assertEquals("反馈内容至少2个字以上~", ShadowToast.getTextOfLatestToast());
		// The content turns the error color asserted here.
		assertEquals(0xFFD33D3E, content.getCurrentTextColor());

		content.setText("充值没到账");
		help.findViewById(R.id.lion_fragment_feedback_type_phone).performClick();
		// A five-digit phone number is refused.
		contact.setText("12345");
		commit.performClick();
		assertEquals("电话号码输入有误~", ShadowToast.getTextOfLatestToast());

		// QQ takes the place of the phone
		help.findViewById(R.id.lion_fragment_feedback_type_qq).performClick();
		// With QQ chosen, an empty contact is refused.
		contact.setText("");
		commit.performClick();
		assertEquals("QQ号码不能为空~", ShadowToast.getTextOfLatestToast());

		// Accepted: the server stores content, contact type and contact joined by bars.
		contact.setText("10001");
		commit.performClick();
		Sdk.waitFor(() -> "感谢您的反馈，我们会尽快处理".equals(ShadowToast.getTextOfLatestToast()));
		// the refused ones, sent before, would have come first
		assertEquals(Arrays.asList("充值没到账|qq|10001"), server.messages.feedbackOf("player1"));
	}

	@Test
	public void thePagesScriptCallsReachTheirActions() throws Exception {
		login();
		HelpActivity help = Sdk.openFromMenu(game, R.id.lion_layout_floating_menu_help);
		shown(help.getWindow().getDecorView(), "联系客服").performClick();
		// The object the WebView exposes to page script under the name ccpayJs.
		CcPayJs js = (CcPayJs) shadowOf((WebView) help.findViewById(R.id.lion_layout_webview)).getJavascriptInterface("ccpayJs");

		js.contactQQ("10000");
		// contactQQ starts a VIEW intent on QQ's chat link with the number as uin.
		Intent started = shadowOf(help).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=10000", started.getDataString());
		// a phone without QQ: no app takes the chat link, and the page stays up
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		try {
			js.contactQQ("10000");
			// Runs anything the call posted to the main looper.
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
		}
		assertFalse(help.isFinishing());

		// callPhone only opens the dialer with the number, it doesn't call.
		js.callPhone("4008001234");
		started = shadowOf(help).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, started.getAction());
		assertEquals("tel:4008001234", started.getDataString());

		js.openOuterUrl("http://example.com/event");
		started = shadowOf(help).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("http://example.com/event", started.getDataString());

		// toRecharge opens the wallet's recharge screen.
		js.toRecharge();
		assertEquals(MyWalletRechargeCCActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());

		js.messageAction("领取成功");
		assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
		// valueAction puts its text on the clipboard.
		js.valueAction("CODE-123");
		assertEquals("CODE-123", ((ClipboardManager) help.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
	}
}
