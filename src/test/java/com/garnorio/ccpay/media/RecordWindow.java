/*
 * Opens the floating record window for tests: it grants read access to external storage, taps the
 * record item of the menu that Sdk.openMenu shows, and returns the window holding the record
 * button, failing the test when none appears.
 */
package com.garnorio.ccpay.media;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.Sdk;
import com.garnorio.example.ExampleGameActivity;

import org.robolectric.RuntimeEnvironment;

/** The SDK's floating record window as the player reaches it from the game. */
final class RecordWindow {
	private RecordWindow() {
	}

	/** The record window, opened by the floating menu's record item once storage may be read. */
	static View open(ExampleGameActivity game) {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
		Sdk.openMenu(game).findViewById(R.id.lion_layout_floating_menu_record).performClick();
		View window = Sdk.floatingWindow(game, R.id.lion_layout_floating_record_record);
		if (window == null) {
			throw new AssertionError("no record window");
		}
		return window;
	}
}
