/*
 * Starts DataEye statistics and forwards activity resume and pause to DCAgent. initConfig sends a
 * DataEyeAppIdRequest whose result goes to a StatsConfigCallback built with the same context.
 */
package com.garnorio.ccpay.sdk;

import android.content.Context;

import com.dataeye.DCAgent;
import com.garnorio.ccpay.api.DataEyeAppIdRequest;

public class Stats {

    public static void initConfig(final Context context) {
        DataEyeAppIdRequest request = new DataEyeAppIdRequest(context, new StatsConfigCallback(context));
        request.send();
    }

    public static void onResume(Context context) {
        DCAgent.onResume(context);
    }

    public static void onPause(Context context) {
        DCAgent.onPause(context);
    }
}
