/*
 * Robolectric tests of the plate detail screen: its header counts, the pinned notice, switching
 * tabs, paging ten posts at a time, the welfare screen's community tab, and refreshing an empty
 * plate. Each test seeds subjects on the stub server and opens the screen through ForumSteps. It
 * then waits until some ListView shows exactly the expected titles in order before asserting.
 * Request counts on the server show which loads were sent, and Sdk.reset clears the shared state
 * after each test.
 */
package com.garnorio.ccpay.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.Sdk;
import com.garnorio.ccpay.app.community.CommunityPlateDetailActivity;
import com.garnorio.ccpay.community.detail.PlateNoticeFragment;
import com.garnorio.example.ExampleApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import stubserver.Forum;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public class PlateHomeTest {

	@After
	public void tearDown() {
		Sdk.reset();
	}

	private static CommunityPlateDetailActivity openPlate() {
		// The intent carries only a title extra, and every test adds its subjects to f.plateId,
		// the plate this screen is checked against.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityPlateDetailActivity.class).putExtra("title", "Example Plate");
		return ForumSteps.open(CommunityPlateDetailActivity.class, intent);
	}

	/** The list of the page whose rows are these titles, once shown. */
	private static ListView waitForList(View root, String... titles) throws Exception {
		// The title lists are compared with equals, so a list matches only when it holds exactly
		// these rows in this order. A half-loaded list, or another tab's list, keeps the wait
		// going.
		final List<String> expected = Arrays.asList(titles);
		// A one-element array lets the lambda hand the matching list out. It is set only in the
		// pass where the condition returns true.
		final ListView[] found = new ListView[1];
		Sdk.waitFor(() -> {
			for (ListView list : ForumSteps.lists(root)) {
				if (ForumSteps.titles(list).equals(expected)) {
					found[0] = list;
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

	@Test
	public void thePlateShowsItsHeaderPinnedNoticesAndEachTabsPosts() throws Exception {
		ForumSteps f = new ForumSteps();
		// The flags are set on the server's stored Subject before the screen opens, so the first
		// load already carries them.
		Forum.Subject pinned = f.server.forum.subject(f.server.forum.addSubject(f.plateId, "Rules of the plate", "read them first"));
		pinned.top = true;
		f.server.forum.subject(f.server.forum.addSubject(f.plateId, "A video post", "watch it")).type = "video";
		Forum.Subject essence = f.server.forum.subject(f.server.forum.addSubject(f.plateId, "An essence post", "the best one"));
		essence.elite = true;
		// posted today; the seeded ones before it are yesterday's
		essence.created = System.currentTimeMillis();

		CommunityPlateDetailActivity plate = openPlate();
		View root = plate.getWindow().getDecorView();
		// Titles come newest first, the reverse of the order the subjects were added.
		waitForList(root, "An essence post", "A video post", "Rules of the plate");
		String shown = ForumSteps.texts(root);
		// The header text is joined by '|': the plate title, 3 posts in all, 1 posted today (only
		// the essence post has today's time), then the follow button.
		assertTrue(shown, shown.contains("Example Plate|帖子 3|今日 1|+ 关注|"));
		// the pinned notice heads the list
		assertTrue(shown, shown.contains("|Rules of the plate|"));

		plate.findViewById(R.id.lion_tab_plate_detail_item_video).performClick();
		waitForList(root, "A video post");
		plate.findViewById(R.id.lion_tab_plate_detail_item_essence).performClick();
		waitForList(root, "An essence post");
		assertTrue(plate.findViewById(R.id.lion_tab_plate_detail_item_essence).isSelected());
		// Two tab switches later the follow check has still been sent once in all, not once per
		// tab.
		assertEquals(1, Sdk.count(f.server, "v3.user.hasFollowForumSectionApp"));
	}

	@Test
	public void postsComeTenAPageAndTheLastShortPageEndsTheLoading() throws Exception {
		ForumSteps f = new ForumSteps();
		// Twelve subjects make one full page of ten and a short second page of two.
		for (int i = 1; i <= 12; i++) {
			f.server.forum.addSubject(f.plateId, "Subject number " + i, "content of subject " + i);
		}
		CommunityPlateDetailActivity plate = openPlate();
		View root = plate.getWindow().getDecorView();
		// the first page fills the screen's list, whose bottom asks for the next page
		Sdk.waitFor(() -> Sdk.count(f.server, "v3.forum.subjectListBySection") == 2);
		ListView all = waitForList(root, "Subject number 12", "Subject number 11", "Subject number 10", "Subject number 9",
				"Subject number 8", "Subject number 7", "Subject number 6", "Subject number 5", "Subject number 4",
				"Subject number 3", "Subject number 2", "Subject number 1");
		// The second request asked for page 2 at a page size of 10.
		assertTrue(f.server.received.toString().contains("\"page\":2,\"page_size\":10"));

		// a layout at the list's bottom sends nothing more: the video tab's request goes out after it
		ForumSteps.layout(all);
		plate.findViewById(R.id.lion_tab_plate_detail_item_video).performClick();
		Sdk.waitFor(() -> ForumSteps.calls(f.server, "v3.forum.subjectListBySection", "\"subject_slug\":\"v3-video-new\"") == 1);
		// The all tab (empty subject_slug) still has exactly its two requests. The short second
		// page ended its loading, so the layout at the bottom asked for no third page.
		assertEquals(2, ForumSteps.calls(f.server, "v3.forum.subjectListBySection", "\"subject_slug\":\"\""));
	}

	@Test
	public void theWelfareCommunityTabShowsTheGamesPlate() throws Exception {
		// This test logs in before opening the welfare screen, unlike the plate-only tests.
		ForumSteps f = new ForumSteps().login();
		f.server.forum.addSubject(f.plateId, "Hello from the plate", "first post");

		Activity welfare = f.openWelfare();
		welfare.findViewById(R.id.lion_tab_community).performClick();
		assertTrue(welfare.findViewById(R.id.lion_tab_community).isSelected());
		View root = welfare.getWindow().getDecorView();
		waitForList(root, "Hello from the plate");
		// The community tab's plate item shows the seeded plate's name.
		assertEquals("Example Plate", ((TextView) welfare.findViewById(R.id.lion_layout_community_plate_item_name)).getText().toString());
	}

	@Test
	public void refreshingAnEmptyPlateEndsItsLoading() throws Exception {
		new ForumSteps();
		CommunityPlateDetailActivity plate = openPlate();
		// Finds the all tab by its fragment type. get() throws if no PlateNoticeFragment is
		// attached, which fails the test here.
		View all = plate.getSupportFragmentManager().getFragments().stream()
				.filter(PlateNoticeFragment.class::isInstance).findFirst().get().getView();
		// With no subjects, the first load ends in the no-data layout.
		Sdk.waitFor(() -> all.findViewById(R.id.lion_loading_layout_nodata).getVisibility() == View.VISIBLE);

		// the all tab's reload finds no posts either, and shows its (empty) list
		plate.findViewById(R.id.lion_activity_community_plate_detail_refresh).performClick();
		// Checked straight after the click, with no wait: the loading layout is already visible by
		// the time performClick returns.
		assertEquals(View.VISIBLE, all.findViewById(R.id.lion_loading_layout_loading).getVisibility());
		// This wait would time out if an empty reload left the loading layout showing.
		Sdk.waitFor(() -> all.findViewById(R.id.lion_loading_layout_loading).getVisibility() == View.GONE);
	}
}
