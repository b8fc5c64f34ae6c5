package com.garnorio.ccpay.media;

import android.view.View;

import com.garnorio.ccpay.Sdk;
import com.garnorio.ccpay.sdk.FwManager;
import com.garnorio.ccpay.sdk.SDK;
import com.garnorio.example.ExampleGameActivity;

import org.robolectric.util.ReflectionHelpers;

/** The SDK's floating windows as the player reaches them from the game. */
final class RecordWindow {
	private RecordWindow() {
	}

	/** The game shows the floating icon (its "User center" button). */
	static FwManager floating(ExampleGameActivity game) {
		Sdk.click(game.getWindow().getDecorView(), "User center");
		return ReflectionHelpers.getField(SDK.getInstance(), "mFwManager");
	}

	/** The record window, opened the way the floating menu's record item opens it. */
	static View open(ExampleGameActivity game) {
		FwManager fw = floating(game);
		fw.showFwRecord();
		return layout(ReflectionHelpers.getField(fw, "mFwRecord"));
	}

	/** The view a floating window shows. */
	static View layout(Object window) {
		return ReflectionHelpers.getField(window, "mFwLayout");
	}
}
