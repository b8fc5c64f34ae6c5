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
 * 用户名注册: registers with account name and password. Success stores the account and yields
 * ResultPair(200, SdkUser).
 */
public class AccountRegisterRequest extends BaseRequest {

    private String username;
    private String password;

    public AccountRegisterRequest(Context context, String username, String password, ApiCallback callback) {
        super(context, callback);
        apiName = "v3.user.registerByUsername";
        this.username = username;
        this.password = password;
    }

    @Override
    public void fillParams(TreeMap treeMap) {
        treeMap.put("username", username);
        treeMap.put("password", password);
    }

    @Override
    public Object parseResponse(JSONObject response) {
        try {
            JSONObject apiResult = response.getJSONObject(apiName);
            if (apiResult.getBoolean("isSuccess")) {
                SdkUser user = new SdkUser(apiResult.getJSONObject("results"));
                AccountStore.getInstance().saveAccount(mContext, username, password);
                return new ResultPair(200, user);
            }
            return new ResultPair(apiResult.optInt("code", -1), apiResult.optString("msg"));
        } catch (Exception e) {
            e.printStackTrace();
            return ERROR_RESULT;
        }
    }
}
