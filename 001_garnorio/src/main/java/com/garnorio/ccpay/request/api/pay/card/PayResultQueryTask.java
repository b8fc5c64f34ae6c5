package com.garnorio.ccpay.request.api.pay.card;

import android.content.Context;

import com.garnorio.ccpay.bean.StatusBean;
import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ResultPair;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Asks whether an order has been paid. Success yields ResultPair(200, StatusBean).
 */
public class PayResultQueryTask extends BaseRequest {

    private String transactionNo;

    public PayResultQueryTask(Context context, String transactionNo, ApiCallback callback) {
        super(context, callback);
        apiName = "v3.payment.checkOrderPaid";
        this.transactionNo = transactionNo;
    }

    @Override
    public void fillParams(TreeMap treeMap) {
        treeMap.put("transaction_no", transactionNo);
    }

    @Override
    public Object parseResponse(JSONObject response) {
        try {
            JSONObject apiResult = response.getJSONObject(apiName);
            if (apiResult.getBoolean("isSuccess")) {
                JSONObject results = apiResult.getJSONObject("results");
                return new ResultPair(200, new StatusBean(results));
            }
            return new ResultPair(apiResult.optInt("code", -1), apiResult.optString("msg"));
        } catch (Exception e) {
            e.printStackTrace();
            return ERROR_RESULT;
        }
    }
}
