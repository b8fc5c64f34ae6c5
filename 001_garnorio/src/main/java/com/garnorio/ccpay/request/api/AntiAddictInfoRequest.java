/*
 * Defines the "v3.sdk.userAuthInfo" call with no extra parameters and parses its JSON. The answer
 * sits under a key equal to the api name, and a true isSuccess copies real_name and id_card into
 * the shared UserAuthInfo instance in place.
 */
package com.garnorio.ccpay.request.api;

import android.content.Context;

import com.garnorio.ccpay.bean.UserAuthInfo;
import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.sdk.SDK;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Loads the real name and ID number the signed-in user authenticated with, into the SDK's
 * UserAuthInfo (userName and defaultString, which the anti-addiction page shows). Success yields
 * ResultPair(200, that UserAuthInfo).
 */
public class AntiAddictInfoRequest extends BaseRequest {

    public AntiAddictInfoRequest(Context context, ApiCallback callback) {
        super(context, callback);
        apiName = "v3.sdk.userAuthInfo";
    }

    @Override
    public void fillParams(TreeMap treeMap) {
    }

    @Override
    public Object parseResponse(JSONObject response) {
        try {
            JSONObject apiResult = response.getJSONObject(apiName);
            if (apiResult.getBoolean("isSuccess")) {
                JSONObject results = apiResult.getJSONObject("results");
                // The shared bean is changed in place, so every holder of it sees the new name and
                // number, even code that never waited on this request.
                UserAuthInfo bean = SDK.getInstance().getEntityAuthBean();
                bean.userName = results.optString("real_name");
                bean.defaultString = results.optString("id_card");
                return new ResultPair(200, bean);
            }
            // When isSuccess is false, the pair carries the server code, or -1 when none is given,
            // and the msg, or the empty string when missing.
            return new ResultPair(apiResult.optInt("code", -1), apiResult.optString("msg"));
        } catch (Exception e) {
            e.printStackTrace();
            // A missing api key, isSuccess flag or results object throws inside the try and yields
            // ERROR_RESULT instead of an exception.
            return ERROR_RESULT;
        }
    }
}
