package com.garnorio.ccpay.network.request.user.wallet;

import android.content.Context;

import com.garnorio.ccpay.bean.PayOrderBean;
import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ResultPair;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 创建充值订单: creates a wallet recharge order for an account. Success yields ResultPair(200,
 * PayOrderBean).
 */
public class RechargeOrderTask extends BaseRequest {

    private String amount;
    private String userName;

    public RechargeOrderTask(Context context, String amount, String userName, ApiCallback callback) {
        super(context, callback);
        apiName = "v3.sdk.createRechargeOrder";
        this.amount = amount;
        this.userName = userName;
    }

    @Override
    public void fillParams(TreeMap treeMap) {
        treeMap.put("amount", amount);
        treeMap.put("userName", userName);
    }

    @Override
    public Object parseResponse(JSONObject response) {
        try {
            JSONObject apiResult = response.getJSONObject(apiName);
            if (apiResult.getBoolean("isSuccess")) {
                return new ResultPair(200, new PayOrderBean(apiResult.getJSONObject("results")));
            }
            return new ResultPair(apiResult.optInt("code", -1), apiResult.optString("msg"));
        } catch (Exception e) {
            e.printStackTrace();
            return ERROR_RESULT;
        }
    }
}
