/*
 * Sends a click on to the back-press handling of the controller's context when it is an Activity;
 * for any other context the click does nothing.
 */
package com.garnorio.ccpay.widget.video;

import android.app.Activity;
import android.content.Context;
import android.view.View;

final class BackClickListener implements View.OnClickListener {
	private MediaController controller;

	BackClickListener(MediaController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View v) {
		Context context = controller.getContext();
		if ((context instanceof Activity))
			((Activity) context).onBackPressed();
	}
}
