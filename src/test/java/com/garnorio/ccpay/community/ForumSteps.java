/*
 * Helpers for the forum tests. The constructor makes a StubServer, adds one plate under APP_ID and
 * starts the example game, and login adds player1 and signs in. open and next build activities
 * from intents, while the view helpers walk a window's tree to find lists, menu items and texts.
 * rows and scrollToEnd first lay out the whole window at a fixed size, so list rows and paging
 * respond to a real layout.
 */
package com.garnorio.ccpay.community;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.Sdk;
import com.garnorio.ccpay.bean.SubjectDetailBean;
import com.garnorio.example.ExampleGameActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The forum tests' steps: the example game started against an empty forum with one plate for its
 * app id, a player logged in through the game's Login button, screens opened by the intents the
 * SDK starts.
 */
final class ForumSteps {
	/** The example game's app_id (its manifest meta-data). */
	static final String APP_ID = "1001";

	final StubServer server;
	final ExampleGameActivity game;
	final String plateId;

	/**
	 * Only the plate is added here; subjects, comments and players are added by each test.
	 */
	ForumSteps() throws Exception {
		server = Sdk.server();
		plateId = server.forum.addPlate(APP_ID, "Example Plate");
		game = Sdk.startGame(server);
	}

	/** player1 logs in through the game's Login button and the SDK's login dialog. */
	ForumSteps login() throws Exception {
		server.users.addAccount("player1", "secret1", "");
		Sdk.login(game, "player1", "secret1");
		// Returns this so a test can chain login onto the constructor.
		return this;
	}

	/** The welfare screen, opened by the floating menu's welfare item, once its tabs show. */
	Activity openWelfare() throws Exception {
		Activity welfare = Sdk.openFromMenu(game, R.id.lion_layout_floating_menu_welfare);
		Sdk.waitFor(() -> welfare.findViewById(R.id.lion_tab_layout).getVisibility() == View.VISIBLE);
		return welfare;
	}

	/** How many calls of this apiName the server received with this text in their params. */
	static int calls(StubServer server, String apiName, String text) {
		int n = 0;
		synchronized (server.received) {
			for (String call : server.received) {
				// Matching the name followed by a space keeps a name that only begins another from
				// counting; text is a plain substring of the params.
				if (call.startsWith(apiName + " ") && call.contains(text)) {
					n++;
				}
			}
		}
		return n;
	}

	/** Clicks the action bar's menu item of this id. */
	static void menu(Activity screen, int id) {
		if (!clickMenu(screen.getWindow().getDecorView(), id)) {
			throw new AssertionError("no menu item " + id);
		}
	}

	private static boolean clickMenu(View v, int id) {
		if (v instanceof com.garnorio.ccpay.widget.actionbar.menu.ActionbarMenuItem
				&& ((com.garnorio.ccpay.widget.actionbar.menu.ActionbarMenuItem) v).getMenuItemId() == id) {
			// performClick returns true only when a click listener ran, so a matching item without
			// one lets the search go on.
			return v.performClick();
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (clickMenu(((ViewGroup) v).getChildAt(i), id)) {
					return true;
				}
			}
		}
		return false;
	}

	/** Builds and shows the activity of this intent, as the system would start it. */
	static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The activity the SDK started last, built and shown. */
	static <T extends Activity> T next(Class<T> type) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Fails when nothing was started or when another class was started, comparing the type's
		// name with the component's class name.
		if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("expected " + type.getSimpleName() + ", started " + intent);
		}
		return open(type, intent);
	}

	/** The rows a list shows (headers and footers left out), laid out. */
	static List<View> rows(ListView list) {
		layout(list);
		List<View> rows = new ArrayList<View>();
		// Adapter positions between headers and footers: one header, twelve items and one footer
		// give a count of 14 and rows 1 to 12.
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			// Each row is a fresh view from getView with no view to reuse, not the one on screen.
			rows.add(list.getAdapter().getView(i, null, list));
		}
		return rows;
	}

	/** The lists under a view, in layout order. */
	static List<ListView> lists(View v) {
		List<ListView> lists = new ArrayList<ListView>();
		if (v instanceof ListView) {
			lists.add((ListView) v);
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				lists.addAll(lists(((ViewGroup) v).getChildAt(i)));
			}
		}
		return lists;
	}

	/** The titles of the posts a list holds, in its order. */
	static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			// Only SubjectDetailBean items count; other entries, such as headers, are skipped.
			if (item instanceof SubjectDetailBean) {
				titles.add(((SubjectDetailBean) item).subjectTitle);
			}
		}
		return titles;
	}

	/** Scrolls a list to its last row, as a finger would. */
	static void scrollToEnd(ListView list) {
		layout(list);
		// Selecting the last position between two layouts stands in for a scroll: the first layout
		// gives the list a size, and the second lets the new position take effect.
		list.setSelection(list.getCount() - 1);
		layout(list);
	}

	static void layout(View v) {
		View root = v.getRootView();
		// Measures the root exactly at 720 by 1280 pixels, so the whole tree is laid out at one
		// fixed size.
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 720, 1280);
	}

	/** The texts of the TextViews inside a view. */
	static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		// Only the view's own visibility is checked, so a visible TextView inside a hidden parent
		// still counts; each text ends with '|'.
		if (v instanceof android.widget.TextView && v.getVisibility() == View.VISIBLE) {
			sb.append(((android.widget.TextView) v).getText()).append('|');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}
}
