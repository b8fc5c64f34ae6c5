package com.garnorio.ccpay.request.api.order.pay;

import android.content.Context;

import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ResultPair;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 余额支付: pays an order from the wallet balance. Success yields ResultPair(200, msg); a failure
 * keeps the server's code.
 */
public class BalancePayRequest extends BaseRequest {

    private String transactionNo;

    public BalancePayRequest(Context context, String transactionNo, ApiCallback callback) {
        super(context, callback);
        apiName = "v3.sdk.ccplayMoneyPay";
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
