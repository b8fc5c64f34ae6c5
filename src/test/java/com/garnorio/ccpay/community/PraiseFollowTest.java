/*
 * Robolectric test that a subject praised on its detail screen shows as praised back on the plate
 * list, and that the plate's follow button turns following on and off. The plate screen stays open
 * under the detail screen, so the row view found first must update in place from what happened on
 * the other screen. The stub server's praisers and followers lists confirm that each request
 * arrived. shownRow is also used by LinkTest to find a reply's row.
 */
package com.garnorio.ccpay.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.Sdk;
import com.garnorio.ccpay.app.community.CommunityPlateDetailActivity;
import com.garnorio.ccpay.app.community.CommunitySubjectDetailActivity;
import com.garnorio.example.ExampleApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public class PraiseFollowTest {

	@After
	public void tearDown() {
		Sdk.reset();
	}

	/** The row of the list on screen that shows this text. */
	static View shownRow(ListView list, String text) {
		// Lays out the list first so its children are the rows on screen. Only those rows are
		// searched, and an AssertionError fails the test when none shows the text.
		ForumSteps.layout(list);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (ForumSteps.texts(list.getChildAt(i)).contains(text)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row shows " + text);
	}

	@Test
	public void aPraiseIsRememberedAcrossScreensAndTheFollowToggles() throws Exception {
		ForumSteps f = new ForumSteps().login();
		String subjectId = f.server.forum.addSubject(f.plateId, "Praise me", "text");
		String commentId = f.server.forum.addComment(subjectId, "a comment to praise");
		CommunityPlateDetailActivity plate = ForumSteps.open(CommunityPlateDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CommunityPlateDetailActivity.class).putExtra("title", "Example Plate"));
		ListView list = ForumSteps.lists(plate.getWindow().getDecorView()).get(0);
		Sdk.waitFor(() -> ForumSteps.titles(list).size() == 1);
		// Keeps this row's praise count view. The later waits read this same view, so the row must
		// update in place for them to pass.
		TextView rowPraise = (TextView) shownRow(list, "Praise me").findViewById(R.id.lion_layout_subject_item_info_like_num);
		assertFalse(rowPraise.isSelected());

		// the subject opens from its row and is praised there, with its comment
		shownRow(list, "Praise me").performClick();
		CommunitySubjectDetailActivity detail = ForumSteps.next(CommunitySubjectDetailActivity.class);
		// The praise button is looked up only once it exists and the comment list request has been
		// received.
		Sdk.waitFor(() -> Sdk.received(f.server, "v3.forum.subjectCommentList") && detail.findViewById(R.id.lion_activity_community_subject_detail_header_praise) != null);
		detail.findViewById(R.id.lion_activity_community_subject_detail_header_praise).performClick();
		Sdk.waitFor(() -> f.server.forum.subject(subjectId).praisers.size() == 1);
		ListView comments = ForumSteps.lists(detail.getWindow().getDecorView()).get(0);
		Sdk.waitFor(() -> ForumSteps.texts(comments).contains("a comment to praise"));
		// Praises the comment from its own row in the detail screen's list, separately from the
		// subject's praise.
		shownRow(comments, "a comment to praise").findViewById(R.id.lion_layout_comment_item_info_praise).performClick();
		Sdk.waitFor(() -> f.server.forum.comment(commentId).praisers.size() == 1);

		// back on the plate the row shows the praise, and praising again only tells so
		Sdk.waitFor(() -> rowPraise.isSelected() && "1".contentEquals(rowPraise.getText()));
		rowPraise.performClick();
		// Clicking an already praised row only shows this toast. The single subjectPraise count
		// below confirms no second request was sent.
		assertEquals(plate.getString(R.string.lion_toast_community_parse_already), ShadowToast.getTextOfLatestToast());

		TextView follow = (TextView) plate.findViewById(R.id.lion_activity_community_plate_item_btn);
		follow.performClick();
		// Following is confirmed on the server before the button's label is checked.
		Sdk.waitFor(() -> f.server.forum.plate(f.plateId).followers.size() == 1);
		// Once following, the button shows the cancel label.
		Sdk.waitFor(() -> plate.getString(R.string.lion_text_community_attention_cancel).contentEquals(follow.getText()));
		assertEquals(1, Sdk.count(f.server, "v3.forum.subjectPraise"));
		// Waits until the button is clickable again before the second click, which should
		// unfollow.
		Sdk.waitFor(follow::isClickable);
		follow.performClick();
		Sdk.waitFor(() -> f.server.forum.plate(f.plateId).followers.isEmpty());
		Sdk.waitFor(() -> plate.getString(R.string.lion_text_community_attention).contentEquals(follow.getText()));
	}
}
