/*
 * Opens the phone dialer with the number passed in. It uses the activity of the JsBridge's
 * fragment, and all the work happens when run() is executed.
 */
package com.garnorio.ccpay.page;

import android.content.Intent;
import android.net.Uri;

class CallPhoneRunnable implements Runnable {
    final String phoneNumber;
    final JsBridge owner;

    CallPhoneRunnable(JsBridge owner, String phoneNumber) {
        this.owner = owner;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void run() {
        // ACTION_DIAL only fills in the number; the user still has to press call.
        Intent phone = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phoneNumber));
        owner.fragment.activity.startActivity(phone);
    }
}
