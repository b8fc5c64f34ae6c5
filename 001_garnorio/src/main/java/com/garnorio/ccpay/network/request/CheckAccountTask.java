package com.garnorio.ccpay.network.request;

import android.content.Context;

import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ResultPair;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Checks an account name before a recharge for it. Success yields ResultPair(200, Boolean), true
 * when the account exists.
 */
public class CheckAccountTask extends BaseRequest {

    private String username;

    public CheckAccountTask(Context context, String username, ApiCallback callback) {
        super(context, callback);
        apiName = "v3.sdk.checkAccount";
        this.username = username;
    }

    @Override
    public void fillParams(TreeMap treeMap) {
        treeMap.put("username", username);
    }

    @Override
    public Object parseResponse(JSONObject response) {
        try {
            JSONObject apiResult = response.getJSONObject(apiName);
            if (apiResult.getBoolean("isSuccess")) {
                return new ResultPair(200, Boolean.valueOf(apiResult.getBoolean("results")));
            }
            return new ResultPair(apiResult.optInt("code", -1), apiResult.optString("msg"));
        } catch (Exception e) {
            e.printStackTrace();
            return ERROR_RESULT;
        }
    }
}
