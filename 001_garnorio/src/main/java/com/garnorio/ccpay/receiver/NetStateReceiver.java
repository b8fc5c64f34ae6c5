/*
 * Handles each received broadcast by asking the SDK singleton to refresh its network state from
 * the given context, catching any Exception so that it does not leave onReceive.
 */
package com.garnorio.ccpay.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garnorio.ccpay.sdk.SDK;

public class NetStateReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			SDK.getInstance().updateNetWork(context);
		} catch (Exception e) {
		}
	}
}
