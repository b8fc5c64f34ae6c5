package com.garnorio.ccpay.request.api;

import android.content.Context;

import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ResultPair;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Sends an SMS code. The caller gives the apiName (v3.user.sendRegisterSms,
 * v3.user.sendResetPasswordSms, v3.user.sendUpdatePhoneSms ...). Success yields ResultPair(200, msg).
 */
public class SmsRequest extends BaseRequest {

    private String phone;

    public SmsRequest(Context context, String apiName, String phone, ApiCallback callback) {
        super(context, callback);
        this.apiName = apiName;
        this.phone = phone;
    }

    @Override
    public void fillParams(TreeMap treeMap) {
        // 为新手机发送验证码的时候传new_phone
        if ("v3.user.sendUpdatePhoneSms".equals(apiName)) {
            treeMap.put("new_phone", phone);
        } else {
            treeMap.put("phone", phone);
        }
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
