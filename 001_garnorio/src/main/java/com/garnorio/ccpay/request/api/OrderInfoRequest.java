package com.garnorio.ccpay.request.api;

import android.content.Context;
import android.text.TextUtils;

import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ResultPair;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Chooses the payment channel for a game order, with the chosen coupon or the consume discount.
 * Success yields ResultPair(200, results JSON with paymentChannelId and orderInfo); code 6060
 * (already paid) and failures keep the server's code.
 */
public class OrderInfoRequest extends BaseRequest {

    private String transactionNo;
    private String paymentChannelCode;
    private String couponCode;
    private boolean useDiscount;

    public OrderInfoRequest(Context context, String transactionNo, String paymentChannelCode, String couponCode, boolean useDiscount, ApiCallback callback) {
        super(context, callback);
        apiName = "v3.sdk.choosePayChannel";
        this.transactionNo = transactionNo;
        this.paymentChannelCode = paymentChannelCode;
        this.couponCode = couponCode;
        this.useDiscount = useDiscount;
    }

    @Override
    public void fillParams(TreeMap treeMap) {
        treeMap.put("transaction_no", transactionNo);
        treeMap.put("paymentChannelCode", paymentChannelCode);
        // 选择的优惠券
        if (!TextUtils.isEmpty(couponCode) && !couponCode.equals("null")) {
            treeMap.put("couponCode", couponCode);
        }
        // 消费优惠
        if (useDiscount) {
            treeMap.put("useDiscount", Integer.valueOf(1));
        }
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
