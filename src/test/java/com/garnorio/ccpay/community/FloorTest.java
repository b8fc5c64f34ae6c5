/*
 * Tests the floor screen CommunitySubjectFloorDetailActivity. A subject with a comment and twelve
 * replies is added to the forum, and the screen is built from the intent openFloor makes. The
 * reply rows are read through ForumSteps until the first page of ten shows, and read again after a
 * scroll to the end loads the rest.
 */
package com.garnorio.ccpay.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.garnorio.ccpay.Sdk;
import com.garnorio.ccpay.app.community.CommunitySubjectFloorDetailActivity;
import com.garnorio.example.ExampleApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubserver.Forum;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public class FloorTest {

	@After
	public void tearDown() {
		Sdk.reset();
	}

	/** The floor screen as a comment row opens it (adapter.CommonUtils.openSubjectFloorDetail). */
	static CommunitySubjectFloorDetailActivity openFloor(String commentId) {
		// Extras as a comment row sends them; the comment's author is the forum's seed user.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunitySubjectFloorDetailActivity.class)
				.putExtra("title", "1楼").putExtra("comment_id", commentId).putExtra("user_id", Forum.SEED_USER)
				.putExtra("user_name", "版主").putExtra("is_self", false);
		return ForumSteps.open(CommunitySubjectFloorDetailActivity.class, intent);
	}

	/** The replies shown, by their text, in list order. */
	static List<String> replies(ListView list) {
		List<String> shown = new ArrayList<String>();
		for (View row : ForumSteps.rows(list)) {
			// Takes the first "reply N" text in each row; rows with none, such as the floor's
			// comment, are skipped.
			java.util.regex.Matcher m = java.util.regex.Pattern.compile("reply \\d+").matcher(ForumSteps.texts(row));
			if (m.find()) {
				shown.add(m.group());
			}
		}
		return shown;
	}

	@Test
	public void theFloorShowsItsCommentAndItsRepliesPaged() throws Exception {
		// No login: the floor is opened directly from its intent.
		ForumSteps f = new ForumSteps();
		String subjectId = f.server.forum.addSubject(f.plateId, "A subject", "text");
		String commentId = f.server.forum.addComment(subjectId, "the floor's comment");
		for (int i = 1; i <= 12; i++) {
			f.server.forum.addReply(commentId, "reply " + i);
		}
		CommunitySubjectFloorDetailActivity floor = openFloor(commentId);
		ListView list = ForumSteps.lists(floor.getWindow().getDecorView()).get(0);
		// The first load shows ten of the twelve replies.
		Sdk.waitFor(() -> replies(list).size() == 10);
		assertTrue(ForumSteps.texts(floor.getWindow().getDecorView()).contains("the floor's comment"));
		// The list's first entry carries the comment, not a reply.
		assertFalse(ForumSteps.texts(list.getAdapter().getView(0, null, list)).contains("reply"));
		ForumSteps.scrollToEnd(list);
		Sdk.waitFor(() -> replies(list).size() == 12);
		assertEquals("reply 1", replies(list).get(0));
		// Replies keep the order they were added in, with the second page appended after the
		// first.
		assertEquals("reply 12", replies(list).get(11));
	}
}
