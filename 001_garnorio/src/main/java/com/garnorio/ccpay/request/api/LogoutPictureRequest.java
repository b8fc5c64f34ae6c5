/*
 * Fetches the picture advert from v3.sdk.logoutPicture and wraps its results object in an
 * AdvertBean. It sends no parameters, so fillParams is empty. Failure returns the server's code
 * (or -1) with msg, and an unreadable reply returns ERROR_RESULT.
 */
package com.garnorio.ccpay.request.api;

import android.content.Context;

import com.garnorio.ccpay.bean.AdvertBean;
import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ResultPair;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Loads the advert shown in the exit dialog. Success yields ResultPair(200, AdvertBean).
 */
public class LogoutPictureRequest extends BaseRequest {

    public LogoutPictureRequest(Context context, ApiCallback callback) {
        super(context, callback);
        apiName = "v3.sdk.logoutPicture";
    }

    @Override
    public void fillParams(TreeMap treeMap) {
    }

    @Override
    public Object parseResponse(JSONObject response) {
        try {
            JSONObject apiResult = response.getJSONObject(apiName);
            if (apiResult.getBoolean("isSuccess")) {
                // A success without a results object throws and ends in ERROR_RESULT, never in
                // ResultPair(200, null).
                JSONObject results = apiResult.getJSONObject("results");
                return new ResultPair(200, new AdvertBean(results));
            }
            return new ResultPair(apiResult.optInt("code", -1), apiResult.optString("msg"));
        } catch (Exception e) {
            e.printStackTrace();
            return ERROR_RESULT;
        }
    }
}
