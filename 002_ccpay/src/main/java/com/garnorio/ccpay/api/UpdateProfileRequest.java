/*
 * Updates one profile field. The caller gives the field name and its value, and fillParams sends
 * that single pair. parseResponse maps isSuccess to ResultPair(200, msg) or ResultPair(-1, msg),
 * or gives ERROR_RESULT when the reply cannot be read.
 */
package com.garnorio.ccpay.api;

import android.content.Context;

import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ApiCallback;

import java.util.TreeMap;

import org.json.JSONObject;

public final class UpdateProfileRequest extends BaseRequest {
    private String key;
    private String mValue;

    public UpdateProfileRequest(Context context, String key, String value,ApiCallback listener) {
        super(context, listener);
        this.key = key;
        this.mValue = value;
        this.apiName = "v3.user.updateProfile";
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
        // The caller's key becomes the parameter name unchanged, so it must be a field name that
        // v3.user.updateProfile accepts.
        params.put(key, mValue);
    }
}
