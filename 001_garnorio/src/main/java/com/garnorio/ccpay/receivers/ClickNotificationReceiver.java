/*
 * Handles a notification click by opening a screenshot or video list, chosen by the string extra
 * "type". It first tries to start another package's main activity and then its matching list
 * screen; if either start throws, the app's own list activity is opened instead. Other type values
 * open nothing.
 */
package com.garnorio.ccpay.receivers;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.garnorio.ccpay.app.ScreenShotListActivity;
import com.garnorio.ccpay.app.VideoRecordListActivity;
import com.garnorio.ccpay.util.Logger;

public class ClickNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.log("ClickNotificationReceiver----------------------");
        String type = intent.getStringExtra("type");
        if (type.equals("image")) {
            try {
                Intent pp = new Intent();
                // NEW_TASK is needed because a receiver's Context is not an Activity.
                pp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                pp.setComponent(new ComponentName("com.garnorio.market", "com.garnorio.market.app.MainActivity"));
                // The two starts run in order: the main screen first, then the screenshot list.
                context.startActivity(pp);
                Intent ppp = new Intent();
                ppp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ppp.setComponent(new ComponentName("com.garnorio.market", "com.garnorio.market.app.user.MyScreenshotActivity"));
                context.startActivity(ppp);
            } catch (Exception e) {
                Intent pp = new Intent(context, ScreenShotListActivity.class);
                pp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(pp);
            }
        } else if (type.equals("video")) {
            try {
                Intent pp = new Intent();
                pp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                pp.setComponent(new ComponentName("com.garnorio.market", "com.garnorio.market.app.MainActivity"));
                context.startActivity(pp);
                Intent ppp = new Intent();
                ppp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ppp.setComponent(new ComponentName("com.garnorio.market", "com.garnorio.market.app.user.MyVideoActivity"));
                context.startActivity(ppp);
            } catch (Exception e) {
                Intent pp = new Intent(context, VideoRecordListActivity.class);
                pp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(pp);
            }
        }
    }
}
