package com.garnorio.ccpay.network.request.user.wallet;

import android.content.Context;

import com.garnorio.ccpay.bean.RechargeInfo;
import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ResultPair;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Loads the wallet recharge form (amounts, notes). Success yields ResultPair(200, RechargeInfo).
 */
public class RechargeInfoTask extends BaseRequest {

    public RechargeInfoTask(Context context, ApiCallback callback) {
        super(context, callback);
        apiName = "v3.sdk.rechargeForm";
    }

    @Override
    public void fillParams(TreeMap treeMap) {
    }

    @Override
    public Object parseResponse(JSONObject response) {
        try {
            JSONObject apiResult = response.getJSONObject(apiName);
            if (apiResult.getBoolean("isSuccess")) {
                return new ResultPair(200, new RechargeInfo(apiResult.getJSONObject("results")));
            }
            return new ResultPair(apiResult.optInt("code", -1), apiResult.optString("msg"));
        } catch (Exception e) {
            e.printStackTrace();
            return ERROR_RESULT;
        }
    }
}
