/*
 * Combines a store of one long, the run time, in a private SharedPreferences file with a request
 * that posts a play-log packet to v3.sdk.playLog. The static methods are the entry points.
 * getPlayTime reads the stored value (0 when none was saved), saveRunTime and updateRunTime write
 * it, and postPlayLog builds and sends the request. The constructor is private, so postPlayLog is
 * the only way to send a log.
 */
package com.garnorio.ccpay.request.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ResultPair;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Keeps the seconds played in this run in preferences (so the next start can read the last run's
 * play time) and posts play-time logs to the server.
 */
public class PlayTimeStore extends BaseRequest {

    private static final String PREFS_NAME = "lion_play_time";
    private static final String KEY_RUN_TIME = "run_time";

    private String packet;

    private PlayTimeStore(Context context, String packet, ApiCallback callback) {
        super(context, callback);
        apiName = "v3.sdk.playLog";
        this.packet = packet;
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 上次保存的游玩时长（秒）
     */
    public static long getPlayTime(Context context) {
        return getPrefs(context).getLong(KEY_RUN_TIME, 0L);
    }

    public static void saveRunTime(Context context, long runTime) {
        // commit writes to disk before returning, unlike the apply in updateRunTime, so the value
        // is stored by the time this call ends.
        getPrefs(context).edit().putLong(KEY_RUN_TIME, runTime).commit();
    }

    /**
     * Called every second while the game is in front, so it writes in the background.
     */
    public static void updateRunTime(Context context, long runTime) {
        getPrefs(context).edit().putLong(KEY_RUN_TIME, runTime).apply();
    }

    public static void postPlayLog(Context context, String packet) {
        // No callback is passed, so the caller of postPlayLog gets no outcome back.
        new PlayTimeStore(context, packet, null).send();
    }

    @Override
    public void fillParams(TreeMap treeMap) {
        treeMap.put("packet", packet);
    }

    @Override
    public Object parseResponse(JSONObject response) {
        try {
            JSONObject apiResult = response.getJSONObject(apiName);
            String msg = apiResult.optString("msg");
            if (apiResult.getBoolean("isSuccess")) {
                return new ResultPair(200, msg);
            }
            return new ResultPair(apiResult.optInt("code", -1), msg);
        } catch (Exception e) {
            e.printStackTrace();
            return ERROR_RESULT;
        }
    }
}
