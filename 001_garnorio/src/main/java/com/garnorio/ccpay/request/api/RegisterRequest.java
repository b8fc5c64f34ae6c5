package com.garnorio.ccpay.request.api;

import android.content.Context;

import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.util.AccountStore;
import com.garnorio.ccsdk.SdkUser;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 手机注册: registers with phone, SMS code and password. Success stores the account and yields
 * ResultPair(200, SdkUser).
 */
public class RegisterRequest extends BaseRequest {

    private String phone;
    private String validateCode;
    private String password;

    public RegisterRequest(Context context, String phone, String validateCode, String password, ApiCallback callback) {
        super(context, callback);
        apiName = "v3.user.registerByPhone";
        this.phone = phone;
        this.validateCode = validateCode;
        this.password = password;
    }

    @Override
    public void fillParams(TreeMap treeMap) {
        treeMap.put("phone", phone);
        treeMap.put("validate_code", validateCode);
        treeMap.put("password", password);
    }

    @Override
    public Object parseResponse(JSONObject response) {
        try {
            JSONObject apiResult = response.getJSONObject(apiName);
            if (apiResult.getBoolean("isSuccess")) {
                SdkUser user = new SdkUser(apiResult.getJSONObject("results"));
                AccountStore.getInstance().saveAccount(mContext, phone, password);
                return new ResultPair(200, user);
            }
            return new ResultPair(apiResult.optInt("code", -1), apiResult.optString("msg"));
        } catch (Exception e) {
            e.printStackTrace();
            return ERROR_RESULT;
        }
    }
}
