package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the UnionPay payment screen (com.unionpay.uppay.PayActivity), which is not
 * available here. It never pays: it returns pay_result "cancel" at once, unless a test's own call
 * gives the next pay another answer ({@link #answerNext}).
 */
public class PayActivity extends Activity {

	private static String next = "cancel";

	/** A test's call: the pay_result the next pay returns ("success", "fail", ...); later pays are cancelled again. */
	public static void answerNext(String payResult) {
		next = payResult;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The paydata and mode extras sent by UPPayAssistEx are never read.
		Intent data = new Intent();
		data.putExtra("pay_result", next);
		next = "cancel";
		setResult(RESULT_OK, data);
		finish();
	}
}
