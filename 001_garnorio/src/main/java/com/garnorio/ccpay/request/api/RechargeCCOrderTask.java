package com.garnorio.ccpay.request.api;

import android.content.Context;

import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ResultPair;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Chooses the payment channel for a wallet recharge order. Success yields ResultPair(200,
 * results JSON with orderInfo); code 6060 (already paid) and failures keep the server's code.
 */
public class RechargeCCOrderTask extends BaseRequest {

    private String transactionNo;
    private String paymentChannelCode;

    public RechargeCCOrderTask(Context context, String transactionNo, String paymentChannelCode, ApiCallback callback) {
        super(context, callback);
        apiName = "v3.sdk.chooseRechargeChannel";
        this.transactionNo = transactionNo;
        this.paymentChannelCode = paymentChannelCode;
    }

    @Override
    public void fillParams(TreeMap treeMap) {
        treeMap.put("transaction_no", transactionNo);
        treeMap.put("paymentChannelCode", paymentChannelCode);
    }

    @Override
    public Object parseResponse(JSONObject response) {
        try {
            JSONObject apiResult = response.getJSONObject(apiName);
            int code = apiResult.optInt("code", -1);
            if (apiResult.getBoolean("isSuccess")) {
                JSONObject results = apiResult.getJSONObject("results");
                if (6060 == code) {
                    return new ResultPair(code, "");
                }
                return new ResultPair(200, results);
            }
            return new ResultPair(code, apiResult.optString("msg"));
        } catch (Exception e) {
            e.printStackTrace();
            return ERROR_RESULT;
        }
    }
}
