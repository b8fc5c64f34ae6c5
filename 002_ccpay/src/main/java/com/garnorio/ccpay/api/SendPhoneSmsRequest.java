/*
 * Asks the server to text a code to a phone number, under an endpoint name that the caller picks.
 * fillParams chooses the parameter key from that name. parseResponse reads the reply under the
 * same name and turns isSuccess into code 200 or -1, each with the server's msg. Any parse failure
 * gives ERROR_RESULT.
 */
package com.garnorio.ccpay.api;

import android.content.Context;

import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ApiCallback;

import java.util.TreeMap;

import org.json.JSONObject;

public final class SendPhoneSmsRequest extends BaseRequest {

    private String phone;

    /**
     * The caller supplies apiName, and parseResponse uses it to find the response object, so the reply
     * must be keyed under the same name.
     */
    public SendPhoneSmsRequest(Context context, String apiName, String phone, ApiCallback listener) {
        super(context, listener);
        this.phone = phone;
        this.apiName = apiName;
    }

    @Override
    public final Object parseResponse(JSONObject data) {
        Object results = null;
        try {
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
        // Only the exact name v3.user.sendUpdatePhoneSms sends the number as new_phone. Every
        // other name, null included, sends it as phone, because equals is called on the literal.
        if("v3.user.sendUpdatePhoneSms".equals(this.apiName)){//为新手机发送验证码的时候需要这样传参
            params.put("new_phone", this.phone);
        }else{//其他的情况正常传参
            params.put("phone", this.phone);
        }
    }
}
