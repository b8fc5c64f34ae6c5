package com.garnorio.ccpay.request.api;

import android.content.Context;
import android.text.TextUtils;

import com.garnorio.ccpay.bean.PayOrderBean;
import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccsdk.SdkOrderInfo;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Creates the buy order for a game payment. Success yields ResultPair(200, PayOrderBean); the new
 * transaction number is kept and sent as previousTransactionNo with the next order.
 */
public class PayRequester extends BaseRequest {

    private static final String PREFS_NAME = "lion_pay";
    private static final String KEY_PAY_TN = "pay_tn";

    private String partnerTransactionNo;
    private String productId;
    private String customAmount;
    private String previousTransactionNo;

    public PayRequester(Context context, SdkOrderInfo orderInfo, ApiCallback callback) {
        super(context, callback);
        apiName = "v3.sdk.createBuyOrder";
        partnerTransactionNo = orderInfo.transactionNo;
        productId = orderInfo.productId;
        customAmount = orderInfo.orderAmount;
        previousTransactionNo = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_PAY_TN, "");
    }

    @Override
    public void fillParams(TreeMap treeMap) {
        treeMap.put("partnerTransactionNo", partnerTransactionNo);
        treeMap.put("productId", productId);
        treeMap.put("quantity", Integer.valueOf(1));
        if (!TextUtils.isEmpty(previousTransactionNo)) {
            treeMap.put("previousTransactionNo", previousTransactionNo);
        }
        if (!TextUtils.isEmpty(customAmount)) {
            treeMap.put("custom_amount", customAmount);
        }
    }

    @Override
    public Object parseResponse(JSONObject response) {
        try {
            JSONObject apiResult = response.getJSONObject(apiName);
            if (apiResult.getBoolean("isSuccess")) {
                PayOrderBean orderBean = new PayOrderBean(apiResult.getJSONObject("results"));
                mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                        .putString(KEY_PAY_TN, orderBean.transactionNo).apply();
                return new ResultPair(200, orderBean);
            }
            return new ResultPair(apiResult.optInt("code", -1), apiResult.optString("msg"));
        } catch (Exception e) {
            e.printStackTrace();
            return ERROR_RESULT;
        }
    }
}
