package com.garnorio.ccpay.api;

import android.content.Context;

import com.garnorio.ccpay.request.ApiResult;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ResultListener;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Reads the wallet balance. fillParams adds nothing.
 */
public final class WalletTotalRequest extends BaseRequest {
    public WalletTotalRequest(Context context, ResultListener listener) {
        super(context, listener);
        this.apiName = "v3.userWallet.total";
    }

    @Override
    public final Object parseData(JSONObject data) {
        Object results;
        try {
            JSONObject dataObj = data.getJSONObject(apiName);
            String msg = dataObj.getString("msg");
            boolean isSuccess = dataObj.getBoolean("isSuccess");
            if (isSuccess) {
                JSONObject resultsObj = dataObj.getJSONObject("results");
                String total = resultsObj.getString("ccplay_money");
                // The success result carries the ccplay_money value instead of msg. msg is still
                // required, otherwise the reply falls through to errorResult.
                results = new ApiResult(200, total);
            } else {
                results = new ApiResult(-1, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            results = errorResult;
        }
        return results;
    }

    @Override
    public final void fillParams(TreeMap params) {
    }
}
