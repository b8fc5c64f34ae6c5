/*
 * Asks the server for an app id without request-specific parameters. It returns the raw results
 * object in a ResultPair with code 200, or the server message with -1, so callers read the fields
 * themselves.
 */
package com.garnorio.ccpay.api;

import android.content.Context;

import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ApiCallback;

import java.util.TreeMap;

import org.json.JSONObject;

public final class DataEyeAppIdRequest extends BaseRequest {

    public DataEyeAppIdRequest(Context context, ApiCallback listener) {
        super(context, listener);
        apiName = "v3.sdk.getDataeyeAppId";
    }

    @Override
    public final void fillParams(TreeMap treemap) {
    }

    @Override
    public final Object parseResponse(JSONObject obj) {
        try {
            JSONObject jsonobject1 = obj.getJSONObject(apiName);
            boolean isSuccess = jsonobject1.getBoolean("isSuccess");
            if(isSuccess) {
                JSONObject results = jsonobject1.getJSONObject("results");
                return new ResultPair(Integer.valueOf(200), results);
            } else {
                String msg = jsonobject1.getString("msg");
                return new ResultPair(Integer.valueOf(-1), msg);
            }
        } catch(Exception exception) {
            exception.printStackTrace();
        }
        // Returned when the reply lacks the apiName block, isSuccess, or on success results, or on
        // failure msg.
        return ERROR_RESULT;
    }
}
