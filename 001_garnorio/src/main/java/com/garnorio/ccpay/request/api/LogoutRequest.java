/*
 * Calls v3.user.logout for the current session and passes the server's msg back in both outcomes.
 * fillParams adds no parameters.
 */
package com.garnorio.ccpay.request.api;

import android.content.Context;

import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ResultPair;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Tells the server that the logged-in user has left (util.PlayTimeTracker sends it when the day's play
 * time is used up). Success yields ResultPair(200, msg).
 */
public class LogoutRequest extends BaseRequest {

    public LogoutRequest(Context context, ApiCallback callback) {
        super(context, callback);
        apiName = "v3.user.logout";
    }

    @Override
    public void fillParams(TreeMap treeMap) {
    }

    @Override
    public Object parseResponse(JSONObject response) {
        try {
            JSONObject apiResult = response.getJSONObject(apiName);
            // msg is read once before the branch because success and failure both return it.
            // optString does not throw when msg is absent.
            String msg = apiResult.optString("msg");
            if (apiResult.getBoolean("isSuccess")) {
                return new ResultPair(200, msg);
            }
            // Failure keeps the server's code, or -1 if the reply has none.
            return new ResultPair(apiResult.optInt("code", -1), msg);
        } catch (Exception e) {
            e.printStackTrace();
            return ERROR_RESULT;
        }
    }
}
