package com.garnorio.ccpay.network.request;

import android.content.Context;

import com.garnorio.ccpay.bean.AccountUser;
import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.util.AccountStore;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 快速注册: tells the server the SMS content sent from the phone (or the code for the other
 * register types) and asks for the new account. Success stores the account and yields
 * ResultPair(200, AccountUser); failures keep the server's msg (a final one starts with "10105==").
 */
public class FastRegisterRequest extends BaseRequest {

    private String phone;
    private String sendContent;
    private String type;

    public FastRegisterRequest(Context context, String phone, String sendContent, String type, ApiCallback callback) {
        super(context, callback);
        apiName = "v3.sdk.quickRegister";
        this.phone = phone;
        this.sendContent = sendContent;
        this.type = type;
    }

    @Override
    public void fillParams(TreeMap treeMap) {
        treeMap.put("phone", phone);
        treeMap.put("sendContent", sendContent);
        treeMap.put("type", type);
    }

    @Override
    public Object parseResponse(JSONObject response) {
        try {
            JSONObject apiResult = response.getJSONObject(apiName);
            if (apiResult.getBoolean("isSuccess")) {
                AccountUser user = new AccountUser(apiResult.getJSONObject("results"));
                AccountStore.getInstance().saveAccount(mContext, user.phone, user.pwd);
                return new ResultPair(200, user);
            }
            return new ResultPair(apiResult.optInt("code", -1), apiResult.optString("msg"));
        } catch (Exception e) {
            e.printStackTrace();
            return ERROR_RESULT;
        }
    }
}
