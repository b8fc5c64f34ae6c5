/*
 * Sends one gift action with the gift id and msisdn, using the server method passed in as apiName.
 * The reply becomes either a GiftBean or a phone prompt. apiName is also the key read from the
 * reply, so the method string must match the reply's top-level key.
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
 * Takes, books or amoys a gift (the method is the apiName: v4.giftbag.v4Take, v3.giftbag.booking,
 * v3.giftbag.amoy); msisdn is the SMS code of the user's phone when the gift asked for it. Success
 * yields ResultPair(200, GiftBean with the code); the answers that ask for a phone first, 1204 (bind
 * one) and 3506 (verify the bound one), yield ResultPair(200, that code as an Integer).
 */
public class GiftRequest extends BaseRequest {

    private String giftId;
    private String msisdn;

    public GiftRequest(Context context, String giftId, String msisdn, String method, ApiCallback callback) {
        super(context, callback);
        apiName = method;
        this.giftId = giftId;
        this.msisdn = msisdn;
    }

    @Override
    public void fillParams(TreeMap treeMap) {
        treeMap.put("gift_id", giftId);
        treeMap.put("msisdn", msisdn);
    }

    @Override
    public Object parseResponse(JSONObject response) {
        try {
            JSONObject apiResult = response.getJSONObject(apiName);
            // The code is read before isSuccess so that 1204 and 3506 are reported as 200 whatever
            // isSuccess says. The caller tells them apart from a gift because second is an
            // Integer.
            int code = apiResult.optInt("code", -1);
            if (code == 1204 || code == 3506) {
                return new ResultPair(200, Integer.valueOf(code));
            }
            if (apiResult.getBoolean("isSuccess")) {
                return new ResultPair(200, new GiftBean(apiResult.getJSONObject("results")));
            }
            // A code of -1 here means the reply carried none.
            return new ResultPair(code, apiResult.optString("msg"));
        } catch (Exception e) {
            e.printStackTrace();
            return ERROR_RESULT;
        }
    }
}
