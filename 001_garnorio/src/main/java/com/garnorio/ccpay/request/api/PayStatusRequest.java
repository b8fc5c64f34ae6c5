/*
 * Posts a payment channel id and a status string to v3.payment.reportPayStatus and returns the
 * server's msg. The status is sent exactly as given, with no check against any set of values.
 * parseResponse returns msg with code 200 on success and with the server's code (or -1) otherwise.
 * It returns ERROR_RESULT when the reply cannot be read.
 */
package com.garnorio.ccpay.request.api;

import android.content.Context;

import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ResultPair;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Reports the client-side outcome of a third-party payment ("fail", "cancel" or "unknown") for a
 * payment channel id. Success yields ResultPair(200, msg).
 */
public class PayStatusRequest extends BaseRequest {

    private String paymentChannelId;
    private String status;

    public PayStatusRequest(Context context, String paymentChannelId, String status, ApiCallback callback) {
        super(context, callback);
        apiName = "v3.payment.reportPayStatus";
        this.paymentChannelId = paymentChannelId;
        this.status = status;
    }

    @Override
    public void fillParams(TreeMap treeMap) {
        // These keys are camel case (paymentChannelId), unlike the snake-case keys of most
        // requests here.
        treeMap.put("paymentChannelId", paymentChannelId);
        treeMap.put("status", status);
    }

    @Override
    public Object parseResponse(JSONObject response) {
        try {
            JSONObject apiResult = response.getJSONObject(apiName);
            String msg = apiResult.optString("msg");
            if (apiResult.getBoolean("isSuccess")) {
                return new ResultPair(200, msg);
            }
            return new ResultPair(apiResult.optInt("code", -1), msg);
        } catch (Exception e) {
            e.printStackTrace();
            return ERROR_RESULT;
        }
    }
}
