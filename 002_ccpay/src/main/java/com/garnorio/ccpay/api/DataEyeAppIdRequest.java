package com.garnorio.ccpay.api;

import android.content.Context;

import com.garnorio.ccpay.request.ApiResult;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ResultListener;

import java.util.TreeMap;

import org.json.JSONObject;

public final class DataEyeAppIdRequest extends BaseRequest {

    public DataEyeAppIdRequest(Context context, ResultListener listener) {
        super(context, listener);
        apiName = "v3.sdk.getDataeyeAppId";
    }

    @Override
    public final void fillParams(TreeMap treemap) {
    }

    @Override
    public final Object parseData(JSONObject obj) {
        try {
            JSONObject jsonobject1 = obj.getJSONObject(apiName);
            boolean isSuccess = jsonobject1.getBoolean("isSuccess");
            if(isSuccess) {
                JSONObject results = jsonobject1.getJSONObject("results");
                return new ApiResult(Integer.valueOf(200), results);
            } else {
                String msg = jsonobject1.getString("msg");
                return new ApiResult(Integer.valueOf(-1), msg);
            }
        } catch(Exception exception) {
            exception.printStackTrace();
        }
        return errorResult;
    }
}
