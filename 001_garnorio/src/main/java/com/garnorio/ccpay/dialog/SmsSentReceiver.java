/*
 * Receives the SMS sent-status broadcast for a SmsCodeDialog: a successful send only stops
 * listening, while any other result code or an exception reports a send failure.
 */
package com.garnorio.ccpay.dialog;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SmsSentReceiver extends BroadcastReceiver{

	final SmsCodeDialog dialog;
	SmsSentReceiver(SmsCodeDialog dialog){
		this.dialog = dialog;
	}
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only the action the dialog currently holds is handled; intents with any other action are
        // ignored.
        if (action.equals(dialog.sendAction)) {
            try {
                switch (getResultCode()) {
                    // A successful send does not finish registration; the polling started earlier
                    // continues until the server answers or the limit is reached.
                    case Activity.RESULT_OK:
                        dialog.unregisterReceiver();
                        break;
                    default:
                        dialog.onSendFailure(dialog.mPhone, null);
                        break;
                }
            } catch (Exception e) {
                dialog.onSendFailure(dialog.mPhone, null);
                e.getStackTrace();
            }
        }

    }
}
