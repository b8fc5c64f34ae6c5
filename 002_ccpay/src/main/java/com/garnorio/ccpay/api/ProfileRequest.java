package com.garnorio.ccpay.api;

import android.content.Context;

import com.garnorio.ccpay.bean.UserInfo2;
import com.garnorio.ccpay.model.UserAccount;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ApiCallback;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 获取个人信息
 */
public final class ProfileRequest extends BaseRequest {

    /**
     * This is set only by a successful parseResponse. It stays null before that and after any failure.
     */
    private UserAccount profile;

    public ProfileRequest(Context context, ApiCallback listener) {
        super(context, listener);
        this.apiName = "v3.sdk.profile";
    }

    @Override
    public final Object parseResponse(JSONObject data) {
        Object results;
        try {
            JSONObject dataObj = data.getJSONObject(apiName);
            boolean isSuccess = dataObj.getBoolean("isSuccess");
            if (isSuccess) {
                JSONObject resultObj = dataObj.getJSONObject("results");
                profile = new UserAccount(resultObj);
                // On success the result holds the profile as UserInfo2 (the user center reads
                // second); the UserAccount is read through getProfile.
                results = new ResultPair(200, new UserInfo2(resultObj));
            } else {
                // msg is read only on failure, so a successful reply does not need to carry it.
                String msg = dataObj.getString("msg");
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

    public final UserAccount getProfile() {
        return profile;
    }

}
