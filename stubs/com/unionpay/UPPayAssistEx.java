package com.unionpay;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the UnionPay payment plug-in (com.unionpay.UPPayAssistEx), which is not available
 * here. Only the members the SDK calls. It opens the stand-in PayActivity, which answers
 * pay_result "cancel"; when that activity is not declared it returns -1 (plug-in not found).
 */
public class UPPayAssistEx {

	public static int startPayByJAR(Activity activity, Class payActivity, String spId, String sysProvider, String orderInfo, String mode) {
		try {
			Intent intent = new Intent(activity, payActivity);
			intent.putExtra("paydata", orderInfo);
			intent.putExtra("mode", mode);
			// spId and sysProvider are not used here; the answer comes back under request code 10.
			activity.startActivityForResult(intent, 10);
			return 0;
		} catch (Exception e) {
			return -1;
		}
	}
}
