package com.garnorio.ccpay.request.api;

import android.content.Context;

import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ResultPair;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Moves the phone of another account (the one a bind found it on) to the current account, with the
 * SMS code sent to that phone. Success yields ResultPair(200, msg).
 */
public class PhoneBindTask extends BaseRequest {

    private int fromUserId;
    private String validateCode;

    public PhoneBindTask(Context context, int fromUserId, String validateCode, ApiCallback callback) {
        super(context, callback);
        apiName = "v3.user.switchPhoneAccount";
        this.fromUserId = fromUserId;
        this.validateCode = validateCode;
    }

    @Override
    public void fillParams(TreeMap treeMap) {
        treeMap.put("from_user_id", fromUserId);
        treeMap.put("validate_code", validateCode);
    }

    @Override
    public Object parseResponse(JSONObject response) {
        try {
            JSONObject apiResult = response.getJSONObject(apiName);
            if (apiResult.getBoolean("isSuccess")) {
                return new ResultPair(200, apiResult.optString("msg"));
            }
            return new ResultPair(apiResult.optInt("code", -1), apiResult.optString("msg"));
        } catch (Exception e) {
            e.printStackTrace();
            return ERROR_RESULT;
        }
    }
}
