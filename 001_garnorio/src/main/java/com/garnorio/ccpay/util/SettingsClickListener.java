/*
 * On a click from the permission dialog's confirm button, asks the owning PermissionRequester to
 * open the app settings page for the activity captured at construction.
 */
package com.garnorio.ccpay.util;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

class SettingsClickListener implements OnClickListener {

	final Activity activity;
	final PermissionRequester owner;

	SettingsClickListener(PermissionRequester owner, Activity activity) {
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		owner.openAppSettings(activity);
	}
}
