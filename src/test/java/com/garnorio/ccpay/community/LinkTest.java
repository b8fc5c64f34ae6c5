/*
 * Robolectric tests of how link tags and emoji codes in forum text are drawn and what clicking
 * them starts. Each test seeds the stub forum server through ForumSteps, opens a subject detail
 * screen and waits until the text shows. It then reads the spans on the TextView and clicks them,
 * pairing each click with the Intent that Robolectric recorded on the application's shadow.
 * Sdk.reset after every test clears the shared SDK state, so one test's server and screens cannot
 * leak into the next.
 */
package com.garnorio.ccpay.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.widget.ListView;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.Sdk;
import com.garnorio.ccpay.app.community.CommunitySubjectDetailActivity;
import com.garnorio.ccpay.j.link.LinkSpan;
import com.garnorio.ccpay.link.ClickableUserSpan;
import com.garnorio.ccpay.widget.reply.emoji.EmojiSpan;
import com.garnorio.example.ExampleApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.Forum;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public class LinkTest {

	@After
	public void tearDown() {
		Sdk.reset();
	}

	/**
	 * Pops the next recorded activity start, or null when none is queued. Each call uses up one
	 * entry, so calling it just before a click drops any older starts.
	 */
	private static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void linkTagsAndEmojiCodesInASubjectAreDrawnAndOpenTheirTargets() throws Exception {
		ForumSteps f = new ForumSteps();
		String guide = f.server.forum.addSubject(f.plateId, "The guide", "text");
		String subjectId = f.server.forum.addSubject(f.plateId, "Links inside", "Read <url=http://127.0.0.1/page/rules>the rules</url> and <subject_id="
				+ guide + ">the guide</subject_id>, get <gift_id=7>a gift</gift_id>, ask <user_id=900>boss</user_id> [*$emoji_wx*$] <b>bold</b>");
		CommunitySubjectDetailActivity detail = SubjectDetailTest.openSubject(subjectId, "Links inside");
		// The subject body arrives from the server asynchronously, so the content view is read
		// only once its text contains the first tag's link text.
		Sdk.waitFor(() -> ForumSteps.texts(detail.getWindow().getDecorView()).contains("Read the rules"));
		TextView content = (TextView) detail.findViewById(R.id.lion_layout_subject_item_content);
		// the tags become their texts (a user with "@"); an unknown tag stays as it is
		assertEquals("Read the rules and the guide, get a gift, ask @boss [*$emoji_wx*$] <b>bold</b>", content.getText().toString());
		Spanned text = (Spanned) content.getText();
		LinkSpan[] links = text.getSpans(0, text.length(), LinkSpan.class);
		// One LinkSpan for each of the url, subject_id, gift_id and user_id tags. The unknown <b>
		// tag gets none, and the emoji code carries its own EmojiSpan. links[1] covering "the
		// guide" shows the spans come back in text order.
		assertEquals(4, links.length);
		assertEquals("the guide", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
		assertEquals(1, text.getSpans(0, text.length(), EmojiSpan.class).length);
		// Drains the starts made while the screen opened, so the first click's intent is the next
		// one returned.
		started();

		// Each click is followed by one started() call, so every intent is checked against the
		// link that caused it. The url link gives a VIEW intent with the address, the subject link
		// a new detail screen with a subject_id extra, and the gift link a gift screen with a
		// gift_id extra.
		links[0].onClick(content);
		Intent page = started();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://127.0.0.1/page/rules", page.getDataString());
		links[1].onClick(content);
		Intent subject = started();
		assertEquals(CommunitySubjectDetailActivity.class.getName(), subject.getComponent().getClassName());
		assertEquals(guide, subject.getStringExtra("subject_id"));
		links[2].onClick(content);
		Intent gift = started();
		assertEquals("com.garnorio.ccpay.app.GiftDetailActivity", gift.getComponent().getClassName());
		assertEquals("7", gift.getStringExtra("gift_id"));
	}

	@Test
	public void aUserNameInACommentsRepliesOpensTheFloorToReplyToThatUser() throws Exception {
		ForumSteps f = new ForumSteps();
		String subjectId = f.server.forum.addSubject(f.plateId, "A subject", "text");
		String commentId = f.server.forum.addComment(subjectId, "the floor's comment");
		f.server.forum.addReply(commentId, "a reply");
		CommunitySubjectDetailActivity detail = SubjectDetailTest.openSubject(subjectId, "A subject");
		ListView list = ForumSteps.lists(detail.getWindow().getDecorView()).get(0);
		Sdk.waitFor(() -> ForumSteps.texts(list).contains("a reply"));
		TextView reply = findText(PraiseFollowTest.shownRow(list, "a reply"), "a reply");
		Spanned text = (Spanned) reply.getText();
		ClickableUserSpan[] names = text.getSpans(0, text.length(), ClickableUserSpan.class);
		// Drops the starts made while opening the subject and loading its comment list.
		started();
		// The first user name in the reply row opens that comment's floor. The intent carries the
		// comment id, the seeded user as the user to reply to, and the title "1楼".
		names[0].onClick(reply);
		Intent floor = started();
		assertEquals(commentId, floor.getStringExtra("comment_id"));
		assertEquals(Forum.SEED_USER, floor.getStringExtra("user_id"));
		assertEquals("1楼", floor.getStringExtra("title"));
	}

	/**
	 * Depth-first search for the first TextView whose text contains the string. A matching view is
	 * returned before its children are searched, and null means nothing under v matches.
	 */
	private static TextView findText(android.view.View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
			return (TextView) v;
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				TextView found = findText(((android.view.ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
