package com.garnorio.ccpay.request.api;

import android.content.Context;

import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ResultPair;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Loads the statistics config. Success yields ResultPair(200, results JSON with channelCode and
 * dataeyeAppId).
 */
public class ConfigLoader extends BaseRequest {

    public ConfigLoader(Context context, ApiCallback callback) {
        super(context, callback);
        apiName = "v3.sdk.getDataeyeAppId";
    }

    @Override
    public void fillParams(TreeMap treeMap) {
    }

    @Override
    public Object parseResponse(JSONObject response) {
        try {
            JSONObject apiResult = response.getJSONObject(apiName);
            if (apiResult.getBoolean("isSuccess")) {
                return new ResultPair(200, apiResult.getJSONObject("results"));
            }
            return new ResultPair(apiResult.optInt("code", -1), apiResult.optString("msg"));
        } catch (Exception e) {
            e.printStackTrace();
            return ERROR_RESULT;
        }
    }
}
