/*
 * Asks for message counts under v4.sdkUser.getMsgCount with no extra parameters. It stores the two
 * counts in static fields, so other code can read the last parsed values.
 */
package com.garnorio.ccpay.request;

import android.content.Context;

import java.util.TreeMap;

import org.json.JSONObject;

public class MsgCountRequest extends BaseRequest {
    public static int feedbackCount;
    public static int activityMsgCount;

    public MsgCountRequest(Context context, ApiCallback callback) {
        super(context, callback);
        apiName = "v4.sdkUser.getMsgCount";
    }

    @Override
    public void fillParams(TreeMap treeMap) {

    }

    @Override
    public Object parseResponse(JSONObject j) {
        try {
            JSONObject jO = j.getJSONObject(apiName);
            String msg = jO.getString("msg");
            // An unsuccessful reply resets both counts to 0 and returns -1 with the server's
            // message.
            if (!jO.getBoolean("isSuccess")) {
            	activityMsgCount = 0;
            	feedbackCount = 0;
                return new ResultPair(-1, msg);
            }
            JSONObject results = jO.getJSONObject("results");
            if (results != null) {
                activityMsgCount = results.optInt("activityMsgCount");
                feedbackCount = results.optInt("feedbackCount");
                return new ResultPair(200, msg);
            }
        } catch (Exception e) {
             e.printStackTrace();
        }
        // A missing key or other exception ends here with ERROR_RESULT and leaves the counts
        // unchanged.
        return ERROR_RESULT;
    }
}
