package com.garnorio.ccpay.util.help;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Opens the SDK's message list (activity notices and feedback replies). The screen is named by
 * class name.
 */
public class MsgNavigator {

	public static void openMessage(Context context) {
		Intent intent = new Intent();
		intent.setClassName(context, "com.garnorio.ccpay.app.SystemMsgListActivity");
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
