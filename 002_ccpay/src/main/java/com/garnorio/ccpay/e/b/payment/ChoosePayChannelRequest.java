package com.garnorio.ccpay.e.b.payment;

import android.content.Context;
import android.text.TextUtils;

import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ApiCallback;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 选择我们的支付渠道
 */
public final class ChoosePayChannelRequest extends BaseRequest {
    /**
     * 交易订单号
     */
    private String transactionNo;
    /**
     * 选择的支付渠道编码
     */
    private String paymentChannelCode;
    /**
     * 选择的优惠券
     */
    private String couponCode;
    /**
     * 是否使用消费优惠折扣
     */
    private boolean consumeDiscount;

    private JSONObject results;

    /**
     * 请求参数
     *
     * @param context       Context 上下文
     * @param transactionNo 交易订单号
     */
    public ChoosePayChannelRequest(Context context, String transactionNo, String paymentChannelCode, String couponCode, String apiName, ApiCallback resultListener) {
        super(context, resultListener);
        this.transactionNo = transactionNo;
        this.paymentChannelCode = paymentChannelCode;
        this.couponCode = couponCode;
        this.apiName = apiName;
    }

    /**
     * 收银台的请求：consumeDiscount 为 true 时按消费优惠折扣支付
     */
    public ChoosePayChannelRequest(Context context, String transactionNo, String paymentChannelCode, String couponCode, boolean consumeDiscount, ApiCallback resultListener) {
        this(context, transactionNo, paymentChannelCode, couponCode, "v3.sdk.choosePayChannel", resultListener);
        this.consumeDiscount = consumeDiscount;
    }

    public final JSONObject getResults() {
        return results;
    }

    @Override
    public final Object parseResponse(JSONObject jsonObject) {
        try {
            // The response nests its payload under a key equal to the caller-supplied apiName, so
            // a different apiName must match the server's wrapper key.
            jsonObject = jsonObject.getJSONObject(apiName);
            // 状态码
            int code = jsonObject.getInt("code");
            boolean isSuccess = jsonObject.getBoolean("isSuccess");
            //isSuccess为true
            if (isSuccess) {
                // results is required whenever isSuccess is true. If it is missing or not an
                // object, the whole parse falls to ERROR_RESULT, even for code 6060.
                results = jsonObject.getJSONObject("results");
                // Code 6060 is passed through unchanged. Any other success code is reported as
                // 200, and getResults is filled in both cases.
                if (6060 == code) {
                    // 如果是6060
                    return new ResultPair(code,"");
                }
                return new ResultPair(200,results);
            } else {
                // 失败
                String message = jsonObject.getString("msg");
                // Failure keeps the server's own code. A missing msg throws and yields ERROR_RESULT
                // instead.
                return new ResultPair(code,message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return ERROR_RESULT;
        }
    }

    @Override
    public final void fillParams(TreeMap params) {
        // 交易订单号
        params.put("transaction_no", transactionNo);
        // 选择的支付渠道编码
        params.put("paymentChannelCode", paymentChannelCode);
        // apiName must be non-null here, since this runs outside any try. The coupon is sent only
        // for this one endpoint.
        if (apiName.equals("v3.sdk.choosePayChannel")) {
            // 选择的优惠券
            if (!TextUtils.isEmpty(couponCode) && !couponCode.equals("null")) {
                params.put("couponCode", couponCode);
            }
            if (consumeDiscount) {
                params.put("consumeDiscount", "1");
            }
        }
    }

}
