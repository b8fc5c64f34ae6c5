package com.garnorio.ccpay.api;

import android.content.Context;

import com.garnorio.ccpay.request.ApiResult;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ResultListener;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Updates one profile field per request. The caller chooses both the field name and its value.
 */
public final class UpdateProfileRequest extends BaseRequest {
    private String key;
    private String mValue;

    public UpdateProfileRequest(Context context, String key, String value,ResultListener listener) {
        super(context, listener);
        this.key = key;
        this.mValue = value;
        this.apiName = "v3.user.updateProfile";
    }

    @Override
    public final Object parseData(JSONObject data) {
        Object results = null;
        try {
            JSONObject dataObj = data.getJSONObject(apiName);
            String msg = dataObj.getString("msg");
            boolean isSuccess = dataObj.getBoolean("isSuccess");
            if (isSuccess) {
                results = new ApiResult(200, msg);
            } else {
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
        // The parameter name is the caller's key, so it must match a field the server accepts.
        // Each instance sends exactly one pair.
        params.put(key, mValue);
    }
}
