/*
 * Asks v3.sdk.userAuthConfig for a game's config by int app id and wraps the reply's results in an
 * AuthPopInfo. Failure returns the server's code (or -1) with msg. A reply without the apiName key
 * or without a results object returns ERROR_RESULT.
 */
package com.garnorio.ccpay.request.api;

import android.content.Context;

import com.garnorio.ccpay.bean.AuthPopInfo;
import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ResultPair;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Loads the logged-in user's real-name (anti-addiction) config for a game. Success yields
 * ResultPair(200, AuthPopInfo).
 */
public class UserConfigRequest extends BaseRequest {

    private int appId;

    public UserConfigRequest(Context context, int appId, ApiCallback callback) {
        super(context, callback);
        apiName = "v3.sdk.userAuthConfig";
        this.appId = appId;
    }

    @Override
    public void fillParams(TreeMap treeMap) {
        // app_id is sent as an Integer here, whereas AppGiftListRequest sends it as a String. An
        // appId of 1001 goes as the number 1001.
        treeMap.put("app_id", Integer.valueOf(appId));
    }

    @Override
    public Object parseResponse(JSONObject response) {
        try {
            JSONObject apiResult = response.getJSONObject(apiName);
            if (apiResult.getBoolean("isSuccess")) {
                JSONObject results = apiResult.getJSONObject("results");
                return new ResultPair(200, new AuthPopInfo(results));
            }
            return new ResultPair(apiResult.optInt("code", -1), apiResult.optString("msg"));
        } catch (Exception e) {
            e.printStackTrace();
            return ERROR_RESULT;
        }
    }
}
