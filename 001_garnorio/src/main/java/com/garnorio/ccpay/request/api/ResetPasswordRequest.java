/*
 * Sends a phone number and its SMS code to v3.user.checkResetPasswordSms and returns the account
 * name from the reply. The code is sent as the String it was typed in, so leading zeros are kept.
 */
package com.garnorio.ccpay.request.api;

import android.content.Context;

import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ResultPair;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * First step of a forgotten password: checks the phone's SMS code. Success yields
 * ResultPair(200, the account name bound to the phone).
 */
public class ResetPasswordRequest extends BaseRequest {

    private String phone;
    private String validateCode;

    public ResetPasswordRequest(Context context, String phone, String validateCode, ApiCallback callback) {
        super(context, callback);
        apiName = "v3.user.checkResetPasswordSms";
        this.phone = phone;
        this.validateCode = validateCode;
    }

    @Override
    public void fillParams(TreeMap treeMap) {
        treeMap.put("phone", phone);
        treeMap.put("validate_code", validateCode);
    }

    @Override
    public Object parseResponse(JSONObject response) {
        try {
            JSONObject apiResult = response.getJSONObject(apiName);
            if (apiResult.getBoolean("isSuccess")) {
                JSONObject results = apiResult.getJSONObject("results");
                // Only username is taken from results. optString does not throw when username is
                // absent, but a missing results object does throw and yields ERROR_RESULT.
                return new ResultPair(200, results.optString("username"));
            }
            // Failure keeps the server's code, or -1 if the reply has none, together with msg.
            return new ResultPair(apiResult.optInt("code", -1), apiResult.optString("msg"));
        } catch (Exception e) {
            e.printStackTrace();
            return ERROR_RESULT;
        }
    }
}
