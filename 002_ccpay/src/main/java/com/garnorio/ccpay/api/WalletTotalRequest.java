/*
 * Fetches the wallet total from v3.userWallet.total and sends no parameters. On success
 * parseResponse reads results.ccplay_money with getString and returns it with code 200. On failure
 * it returns the server's msg with -1.
 */
package com.garnorio.ccpay.api;

import android.content.Context;

import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ApiCallback;

import java.util.TreeMap;

import org.json.JSONObject;

public final class WalletTotalRequest extends BaseRequest {
    public WalletTotalRequest(Context context, ApiCallback listener) {
        super(context, listener);
        this.apiName = "v3.userWallet.total";
    }

    @Override
    public final Object parseResponse(JSONObject data) {
        Object results;
        try {
            JSONObject dataObj = data.getJSONObject(apiName);
            String msg = dataObj.getString("msg");
            boolean isSuccess = dataObj.getBoolean("isSuccess");
            if (isSuccess) {
                JSONObject resultsObj = dataObj.getJSONObject("results");
                // A missing results object or a missing ccplay_money field throws and gives
                // ERROR_RESULT, even though isSuccess was true.
                String total = resultsObj.getString("ccplay_money");
                // The success result carries the ccplay_money value instead of msg. msg is still
                // required, otherwise the reply falls through to ERROR_RESULT.
                results = new ResultPair(200, total);
            } else {
                results = new ResultPair(-1, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            results = ERROR_RESULT;
        }
        return results;
    }

    @Override
    public final void fillParams(TreeMap params) {
    }
}
