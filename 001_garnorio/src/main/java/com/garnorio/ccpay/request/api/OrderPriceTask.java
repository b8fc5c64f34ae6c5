/*
 * Asks v3.sdk.inspireCoupon for the coupon tied to one transaction number and returns it as a
 * CouponInfoBean. fillParams sends only transaction_no. parseResponse separates "no coupon" from a
 * failure: a 200 with a null second means the call worked but nothing was offered.
 */
package com.garnorio.ccpay.request.api;

import android.content.Context;

import com.garnorio.ccpay.bean.CouponInfoBean;
import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ResultPair;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Asks which coupon the order may be given after a cancelled recharge. Success yields
 * ResultPair(200, CouponInfoBean), or ResultPair(200, null) when the server returns no coupon.
 */
public class OrderPriceTask extends BaseRequest {

    private String transactionNo;

    public OrderPriceTask(Context context, String transactionNo, ApiCallback callback) {
        super(context, callback);
        apiName = "v3.sdk.inspireCoupon";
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
                // optJSONObject gives null for a missing or non-object results, and the length() >
                // 0 test filters out {}. Both cases lead to ResultPair(200, null) rather than an
                // error.
                JSONObject results = apiResult.optJSONObject("results");
                CouponInfoBean couponInfo = null;
                if (results != null && results.length() > 0) {
                    couponInfo = new CouponInfoBean(results);
                }
                return new ResultPair(200, couponInfo);
            }
            // Failure keeps the server's code, or -1 if the reply has none.
            return new ResultPair(apiResult.optInt("code", -1), apiResult.optString("msg"));
        } catch (Exception e) {
            e.printStackTrace();
            return ERROR_RESULT;
        }
    }
}
