/*
 * Reports the send result of the registration SMS back to the SmsRegisterDialog that owns this
 * receiver. A broadcast counts only if its action equals the dialog's current actionName. On
 * success the receiver only unregisters itself. Any other result code, or an exception while
 * handling the result, calls the dialog's onRegisterFailed. The receiver reads actionName and
 * phone straight from the dialog, so it always sees their values at the time of the broadcast.
 */
package com.garnorio.ccpay.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the sent-status broadcast for the registration SMS.
 */
final class SmsRegisterSentReceiver extends BroadcastReceiver {
    /**
     * The dialog that created this receiver; its actionName is read again on every broadcast.
     */
    private SmsRegisterDialog owner;

    SmsRegisterSentReceiver(SmsRegisterDialog dialog) {
        super();
        this.owner = dialog;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Broadcasts carrying an earlier action name are ignored, because actionName changes on
        // every send.
        if (intent.getAction().equals(this.owner.actionName)) {
            try {
                // Only a successful send keeps the registration going. Any other result code, or
                // an exception, fails it.
                switch (getResultCode()) {
                    case -1:// Activity.RESULT_OK
                            // Success just stops listening; polling was already scheduled.
                            this.owner.unregisterReceiver();
                        return;
                    default:
                        SmsRegisterDialog dialog = this.owner;
                        String str = this.owner.phone;
                        dialog.onRegisterFailed();
                        return;
                }
            } catch (Exception e) {
                e.getStackTrace();
                SmsRegisterDialog dialog = this.owner;
                String str2 = this.owner.phone;
                dialog.onRegisterFailed();
            }
        }
    }
}
