/*
 * Loads one gift by id from v3.giftbag.detail and builds a GiftBean from the reply's results
 * object. The single gift_id parameter is all the request sends. A failed call returns the
 * server's code (or -1) with msg, and an unreadable reply returns ERROR_RESULT.
 */
package com.garnorio.ccpay.request.api;

import android.content.Context;

import com.garnorio.ccpay.bean.GiftBean;
import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ResultPair;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * One gift with the user's state of it. Success yields ResultPair(200, GiftBean).
 */
public class GiftDetailRequest extends BaseRequest {

    private String giftId;

    public GiftDetailRequest(Context context, String giftId, ApiCallback callback) {
        super(context, callback);
        apiName = "v3.giftbag.detail";
        this.giftId = giftId;
    }

    @Override
    public void fillParams(TreeMap treeMap) {
        treeMap.put("gift_id", giftId);
    }

    @Override
    public Object parseResponse(JSONObject response) {
        try {
            JSONObject apiResult = response.getJSONObject(apiName);
            if (apiResult.getBoolean("isSuccess")) {
                // A success whose results is missing or not an object throws here and ends in
                // ERROR_RESULT.
                return new ResultPair(200, new GiftBean(apiResult.getJSONObject("results")));
            }
            return new ResultPair(apiResult.optInt("code", -1), apiResult.optString("msg"));
        } catch (Exception e) {
            e.printStackTrace();
            return ERROR_RESULT;
        }
    }
}
