/*
 * Exercises the subject detail activity, which is opened with the subject id and title as intent
 * extras. One test seeds twelve comments and checks paging of ten, oldest-first order, and the
 * sort toggle in the header row. The other flags a subject as deleted and expects a toast and a
 * finishing activity. comments() reduces each list row to its comment text so these checks can
 * compare plain strings.
 */
package com.garnorio.ccpay.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.Sdk;
import com.garnorio.ccpay.app.community.CommunitySubjectDetailActivity;
import com.garnorio.example.ExampleApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public class SubjectDetailTest {

	@After
	public void tearDown() {
		Sdk.reset();
	}

	/**
	 * Starts the detail activity through ForumSteps.open with the "subject_id" and "subject_title"
	 * extras set.
	 */
	static CommunitySubjectDetailActivity openSubject(String subjectId, String title) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunitySubjectDetailActivity.class)
				.putExtra("subject_id", subjectId).putExtra("subject_title", title);
		return ForumSteps.open(CommunitySubjectDetailActivity.class, intent);
	}

	/** The comments shown, by their text, in list order. */
	static List<String> comments(ListView list) {
		List<String> shown = new ArrayList<String>();
		for (View row : ForumSteps.rows(list)) {
			String text = ForumSteps.texts(row);
			// Rows without "comment " in their text, such as the subject header, are skipped.
			// Otherwise the text is cut from "comment " to the next '|'. For example, "x|comment
			// 7|y" yields "comment 7". This relies on ForumSteps.texts putting a '|' after the
			// comment text.
			int at = text.indexOf("comment ");
			if (at >= 0) {
				shown.add(text.substring(at, text.indexOf('|', at)));
			}
		}
		return shown;
	}

	@Test
	public void theSubjectShowsItsCommentsPagedAndSortedEitherWay() throws Exception {
		ForumSteps f = new ForumSteps();
		String subjectId = f.server.forum.addSubject(f.plateId, "A subject with comments", "the subject's own text");
		for (int i = 1; i <= 12; i++) {
			f.server.forum.addComment(subjectId, "comment " + i);
		}
		CommunitySubjectDetailActivity detail = openSubject(subjectId, "A subject with comments");
		ListView list = ForumSteps.lists(detail.getWindow().getDecorView()).get(0);
		// The first page holds ten comments; scrolling to the end of the list asks for the second
		// page, which holds the remaining two.
		Sdk.waitFor(() -> comments(list).size() == 10);
		ForumSteps.scrollToEnd(list);
		Sdk.waitFor(() -> comments(list).size() == 12);
		// The default order is oldest first, so comment 1 is at index 0 and comment 12 at index
		// 11.
		assertEquals("comment 1", comments(list).get(0));
		assertEquals("comment 12", comments(list).get(11));
		String shown = ForumSteps.texts(detail.getWindow().getDecorView());
		// The '|' after the title makes the check match the title as a whole view text rather than
		// as part of a longer string.
		assertTrue(shown, shown.contains("A subject with comments|") && shown.contains("the subject's own text"));
		assertEquals(1, ForumSteps.calls(f.server, "v3.forum.subjectCommentList", "\"page\":2"));

		// The sort toggle lives in row 0 of the list, which is the subject's header row.
		ForumSteps.rows(list).get(0).findViewById(R.id.lion_activity_community_subject_detail_header_order).performClick();
		// Only once a request carrying "floor_desc" has reached the server does the list reorder,
		// bringing comment 12 to the top.
		Sdk.waitFor(() -> ForumSteps.calls(f.server, "v3.forum.subjectCommentList", "floor_desc") > 0);
		Sdk.waitFor(() -> comments(list).size() > 0 && "comment 12".equals(comments(list).get(0)));
	}

	@Test
	public void aDeletedSubjectToastsAndCloses() throws Exception {
		ForumSteps f = new ForumSteps();
		String subjectId = f.server.forum.addSubject(f.plateId, "Soon gone", "text");
		// The subject exists on the server but is flagged deleted. Opening it must end with the
		// activity finishing itself after showing the deleted-subject toast.
		f.server.forum.subject(subjectId).deleted = true;
		CommunitySubjectDetailActivity detail = openSubject(subjectId, "Soon gone");
		Sdk.waitFor(detail::isFinishing);
		assertEquals(detail.getString(R.string.lion_toast_community_subject_del), ShadowToast.getTextOfLatestToast());
	}
}
