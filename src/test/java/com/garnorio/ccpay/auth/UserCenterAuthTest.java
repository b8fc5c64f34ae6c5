/*
 * Tests the user center's auth row. The row's private desc field tells its state, and tapping the
 * row starts UserAntiAddictSystemActivity, which is built from that intent, filled in and
 * submitted from its title bar. After the row reads success, opening it again shows the stored
 * name and a masked ID number, found by view type with findView.
 */
package com.garnorio.ccpay.auth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.Sdk;
import com.garnorio.ccpay.app.user.UserAntiAddictSystemActivity;
import com.garnorio.ccpay.view.item.UserRealCardView;
import com.garnorio.ccpay.view.item.UserRealNameView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/**
 * Real-name auth from the user center's row, opened from the floating menu of the example game's
 * "User center" button: the row's state before and after.
 */
public class UserCenterAuthTest extends AuthFlow {

	private static String authRow(Activity center) {
		// The row's text is read by reflection from the row view's field desc, not from a child
		// view.
		return ReflectionHelpers.getField(center.findViewById(R.id.lion_activity_ccpay_my_center_auth), "desc");
	}

	/** Taps the auth row; the page it opens. */
	private static UserAntiAddictSystemActivity openAuthRow(Activity center) {
		center.findViewById(R.id.lion_activity_ccpay_my_center_auth).performClick();
		return Robolectric.buildActivity(UserAntiAddictSystemActivity.class, shadowOf(center).getNextStartedActivity()).setup().get();
	}

	private static String shown(Activity page, Class<? extends View> type) {
		// Assumes type is a TextView subclass present on the page; a missing view gives null and
		// then a NullPointerException.
		return ((TextView) findView(page.getWindow().getDecorView(), type)).getText().toString();
	}

	/**
	 * Searches depth-first in child order, the root included, and returns the first view of the
	 * type.
	 */
	private static View findView(View v, Class<? extends View> type) {
		if (type.isInstance(v)) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = findView(((ViewGroup) v).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void theAuthRowSubmitsTheFormAndThenShowsTheAuth() throws Exception {
		login("player1");
		Activity center = Sdk.openUserCenter(game);
		assertEquals("未认证", authRow(center));

		// the form, submitted from the title bar
		UserAntiAddictSystemActivity page = openAuthRow(center);
		fill(page, "张三", ADULT);
		Sdk.click(page.actionbarLayout, "提交");
		Sdk.waitFor(page::isFinishing);
		// The row changes after the page finishes, so its text is awaited.
		Sdk.waitFor(() -> "认证成功".equals(authRow(center)));

		// the row again: the name and the ID number the server keeps
		UserAntiAddictSystemActivity done = openAuthRow(center);
		Sdk.waitFor(() -> "张三".equals(shown(done, UserRealNameView.class)));
		// The first 4 and last 4 of the 18 characters are kept and the middle 10 are masked:
		// 4+10+4 = 18.
		assertEquals(ADULT.substring(0, 4) + "**********" + ADULT.substring(14), shown(done, UserRealCardView.class));
	}
}
