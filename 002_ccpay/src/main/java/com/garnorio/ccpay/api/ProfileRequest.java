package com.garnorio.ccpay.api;

import android.content.Context;

import com.garnorio.ccpay.model.UserAccount;
import com.garnorio.ccpay.request.ApiResult;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ResultListener;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 获取个人信息
 */
public final class ProfileRequest extends BaseRequest {

    /**
     * This is set only by a successful parseData. It stays null before that and after any failure.
     */
    private UserAccount profile;

    public ProfileRequest(Context context, ResultListener listener) {
        super(context, listener);
        this.apiName = "v3.sdk.profile";
    }

    @Override
    public final Object parseData(JSONObject data) {
        Object results;
        try {
            JSONObject dataObj = data.getJSONObject(apiName);
            boolean isSuccess = dataObj.getBoolean("isSuccess");
            if (isSuccess) {
                JSONObject resultObj = dataObj.getJSONObject("results");
                profile = new UserAccount(resultObj);
                // On success the result holds the whole response object, not the parsed
                // UserAccount. Read that through getProfile.
                results = new ApiResult(200, data);
            } else {
                // msg is read only on failure, so a successful reply does not need to carry it.
                String msg = dataObj.getString("msg");
                results = new ApiResult(-1, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            results = errorResult;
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
