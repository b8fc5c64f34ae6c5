/*
 * Sends the amount to v3.sdk.rechargeAuthCheck and wraps the reply's results in a
 * RechargeAuthInfo. Failure returns the server's code (or -1) with msg. An unreadable reply,
 * including a success without results, returns ERROR_RESULT.
 */
package com.garnorio.ccpay.request.api;

import android.content.Context;

import com.garnorio.ccpay.bean.RechargeAuthInfo;
import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ResultPair;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Checks, before paying an amount, whether the user may recharge and which real-name auth is
 * asked for. Success yields ResultPair(200, RechargeAuthInfo).
 */
public class PayAmountRequest extends BaseRequest {

    private double amount;

    public PayAmountRequest(Context context, double amount, ApiCallback callback) {
        super(context, callback);
        apiName = "v3.sdk.rechargeAuthCheck";
        this.amount = amount;
    }

    @Override
    public void fillParams(TreeMap treeMap) {
        // The double is sent as its String.valueOf text, so 6 becomes "6.0" and 0.1 becomes "0.1".
        treeMap.put("amount", String.valueOf(amount));
    }

    @Override
    public Object parseResponse(JSONObject response) {
        try {
            JSONObject apiResult = response.getJSONObject(apiName);
            if (apiResult.getBoolean("isSuccess")) {
                JSONObject results = apiResult.getJSONObject("results");
                return new ResultPair(200, new RechargeAuthInfo(results));
            }
            return new ResultPair(apiResult.optInt("code", -1), apiResult.optString("msg"));
        } catch (Exception e) {
            e.printStackTrace();
            return ERROR_RESULT;
        }
    }
}
