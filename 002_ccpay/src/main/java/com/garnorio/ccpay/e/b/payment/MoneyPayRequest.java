package com.garnorio.ccpay.e.b.payment;

import android.content.Context;

import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ApiCallback;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 我方余额支付
 */
public final class MoneyPayRequest extends BaseRequest {
    /**
     * 交易订单号
     */
    private String transactionNo;

    /**
     * Holds msg after parsing so callers can read it from getMessage. msg is required even on
     * success, or the parse returns ERROR_RESULT.
     */
    private String message;

    /**
     * 请求参数
     *
     * @param context       Context 上下文
     * @param transactionNo 交易订单号
     */
    public MoneyPayRequest(Context context, String transactionNo, ApiCallback resultListener) {
        super(context, resultListener);
        this.transactionNo = transactionNo;
        this.apiName = "v3.sdk.ccplayMoneyPay";
    }

    @Override
    public final Object parseResponse(JSONObject jsonObject) {
        try {
            jsonObject = jsonObject.getJSONObject(apiName);
            // 提示信息
            message = jsonObject.getString("msg");
            // optInt gives 0 when code is absent or not numeric, so a failure without code reports
            // 0.
            int code = jsonObject.optInt("code");
            boolean isSuccess = jsonObject.getBoolean("isSuccess");
            //isSuccess为true
            if (isSuccess) {
                // Success is always reported as 200, whatever code the server sent.
                return new ResultPair(200,message);
            } else {
                // 失败
                return new ResultPair(code,message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return ERROR_RESULT;
        }
    }

    public final String getMessage() {
        return message;
    }

    @Override
    public final void fillParams(TreeMap params) {
        // 交易订单号
        params.put("transaction_no", transactionNo);
    }

}
