package com.garnorio.ccpay.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.Sdk;
import com.garnorio.ccpay.app.HelpActivity;

import org.junit.Test;

/**
 * Each job of the help, from the floating menu after a login, against the stand-in server.
 */
public class HelpTest extends HelpFlow {

	/** The row of a list that holds this view. */
	private static View row(View v) {
		while (!(v.getParent() instanceof ListView)) {
			v = (View) v.getParent();
		}
		return v;
	}

	@Test
	public void theHelpItemShowsTheServersFaqByTypeEachAnswerFoldingOpen() throws Exception {
		server.messages.addFaq("pay", "充值问题", "怎么充值？", "打开钱包\n\n点充值");
		server.messages.addFaq("account", "账号问题", "忘记密码？", "用绑定的手机找回");
		server.messages.addFaq("pay", "充值问题", "充值没到账？", "联系客服");
		login();
		HelpActivity help = openFromMenu(R.id.lion_layout_floating_menu_help, HelpActivity.class);
		View screen = help.getWindow().getDecorView();
		Sdk.waitFor(() -> shown(screen, "账号问题") != null);

		View pay = row(shown(screen, "充值问题"));
		TextView answers = (TextView) pay.findViewById(R.id.lion_layout_content_help);
		assertFalse(answers.isShown());
		pay.performClick();
		assertTrue(answers.isShown());
		assertEquals("\n怎么充值？\n\n打开钱包\n\n点充值\n\n充值没到账？\n\n联系客服\n", answers.getText().toString());
		pay.performClick();
		assertFalse(answers.isShown());
		assertEquals(1, Sdk.count(server, "v3.sdk.faqList"));
	}
}
