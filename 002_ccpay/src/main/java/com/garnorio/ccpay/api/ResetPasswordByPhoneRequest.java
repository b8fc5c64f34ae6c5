package com.garnorio.ccpay.api;

import android.content.Context;

import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ApiCallback;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Resets the password from a phone number and its SMS validation code. parseResponse turns the
 * isSuccess flag into code 200 or -1 and keeps the server's msg in both cases.
 */
public final class ResetPasswordByPhoneRequest extends BaseRequest {
    private String phone;
    private String validateCode;
    private String newPassword;

    public ResetPasswordByPhoneRequest(Context context, String phone, String validateCode, String newPassword, ApiCallback listener) {
        super(context, listener);
        this.phone = phone;
        this.validateCode = validateCode;
        this.newPassword = newPassword;
        this.apiName = "v3.user.resetPasswordByPhone";
    }

    @Override
    public final Object parseResponse(JSONObject data) {
        Object results = null;
        try {
            // A missing apiName object, msg or isSuccess is caught and reported as ERROR_RESULT, so
            // a reply without msg never reaches the 200 branch.
            JSONObject dataObj = data.getJSONObject(apiName);
            String msg = dataObj.getString("msg");
            boolean isSuccess = dataObj.getBoolean("isSuccess");
            if (isSuccess) {
                results = new ResultPair(200, msg);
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
        params.put("phone", this.phone);
        params.put("validate_code", this.validateCode);
        params.put("new_password", this.newPassword);
    }
}
