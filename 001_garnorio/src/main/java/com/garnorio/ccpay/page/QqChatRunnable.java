/*
 * Opens a chat for the given number through a VIEW intent on a chat URI; nothing happens if no
 * installed app handles it.
 */
package com.garnorio.ccpay.page;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

class QqChatRunnable implements Runnable {
    final String qqNumber;
    final JsBridge owner;

    QqChatRunnable(JsBridge owner, String qqNumber) {
        this.owner = owner;
        this.qqNumber = qqNumber;
    }

    @Override
    public void run() {
        // The number is appended unencoded as the uin parameter.
        String chatUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqNumber;
        Intent qqChat = new Intent("android.intent.action.VIEW", Uri.parse(chatUrl));
        // If no app handles the intent, the exception is caught and ignored with no message to the
        // user.
        try {
            owner.fragment.activity.startActivity(qqChat);
        } catch (ActivityNotFoundException e) {
        }
    }
}
