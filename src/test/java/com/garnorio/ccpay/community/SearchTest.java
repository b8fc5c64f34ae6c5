/*
 * Checks the subject search opened from a plate's menu: it finds that plate's posts by keyword,
 * ten a page, and the list's bottom loads the second page.
 */
package com.garnorio.ccpay.community;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.Sdk;
import com.garnorio.ccpay.app.community.CommunityPlateDetailActivity;
import com.garnorio.ccpay.app.community.CommunitySubjectSearchActivity;
import com.garnorio.example.ExampleApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public class SearchTest {

	@After
	public void tearDown() {
		Sdk.reset();
	}

	@Test
	public void theSearchFindsThePlatesPostsByKeywordTenAPage() throws Exception {
		// No login here; the plate's search is still served.
		ForumSteps f = new ForumSteps();
		f.server.forum.addSubject(f.plateId, "Something else", "no match here");
		// Twelve matches plus one non-match: twelve results mean two pages of ten, and the
		// non-match must stay out.
		for (int i = 1; i <= 12; i++) {
			f.server.forum.addSubject(f.plateId, "Dragon guide " + i, "how to beat the dragon");
		}
		CommunityPlateDetailActivity plate = ForumSteps.open(CommunityPlateDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CommunityPlateDetailActivity.class).putExtra("title", "Example Plate"));
		// The plate has asked for its first list before its menu is used.
		Sdk.waitFor(() -> Sdk.received(f.server, "v3.forum.recommendSubjectList"));
		ForumSteps.menu(plate, R.id.lion_action_menu_search);
		CommunitySubjectSearchActivity search = ForumSteps.next(CommunitySubjectSearchActivity.class);

		((EditText) search.findViewById(R.id.lion_layout_search_input)).setText("Dragon");
		search.findViewById(R.id.lion_layout_search_btn).performClick();
		ListView results = ForumSteps.lists(search.getWindow().getDecorView()).get(0);
		// the first page fills the list, whose bottom asks for the second
		Sdk.waitFor(() -> ForumSteps.titles(results).size() == 12);
		// Newest first: the last subject added heads the list, and the first added ends it.
		assertEquals("Dragon guide 12", ForumSteps.titles(results).get(0));
		assertEquals("Dragon guide 1", ForumSteps.titles(results).get(11));
		// the keyword goes under the key "keyword", in the plate's section
		assertEquals(2, ForumSteps.calls(f.server, "v3.search.forumSubject", "\"keyword\":\"Dragon\""));
		// Both page requests carry the keyword and the plate's section id, one call for each page.
		assertEquals(2, ForumSteps.calls(f.server, "v3.search.forumSubject", "\"section_id\":\"" + f.plateId + "\""));
	}
}
