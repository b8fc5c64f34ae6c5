package com.garnorio.ccpay.request.api;

import android.content.Context;

import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ResultPair;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Sets a new password from a phone number and its SMS code. Success yields ResultPair(200, msg).
 */
public class ResetPwdRequest extends BaseRequest {

    private String phone;
    private String validateCode;
    private String newPassword;

    public ResetPwdRequest(Context context, String phone, String validateCode, String newPassword, ApiCallback callback) {
        super(context, callback);
        apiName = "v3.user.resetPasswordByPhone";
        this.phone = phone;
        this.validateCode = validateCode;
        this.newPassword = newPassword;
    }

    @Override
    public void fillParams(TreeMap treeMap) {
        treeMap.put("phone", phone);
        treeMap.put("validate_code", validateCode);
        treeMap.put("new_password", newPassword);
    }

    @Override
    public Object parseResponse(JSONObject response) {
        try {
            JSONObject apiResult = response.getJSONObject(apiName);
            String msg = apiResult.optString("msg");
            if (apiResult.getBoolean("isSuccess")) {
                return new ResultPair(200, msg);
            }
            return new ResultPair(apiResult.optInt("code", -1), msg);
        } catch (Exception e) {
            e.printStackTrace();
            return ERROR_RESULT;
        }
    }
}
