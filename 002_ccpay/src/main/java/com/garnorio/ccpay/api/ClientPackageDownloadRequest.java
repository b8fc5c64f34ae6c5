/*
 * Fetches version and download data for one fixed client package name and wraps the results block
 * in an AppVersion. The parsed object is kept in clientPackage for getClientPackage and is also
 * returned in the ResultPair. isCacheEnabled returning true marks this request as cacheable for
 * BaseRequest.
 */
package com.garnorio.ccpay.api;

import android.content.Context;

import com.garnorio.ccpay.model.AppVersion;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ApiCallback;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 声明异步请求类，获取更新数据
 */
public final class ClientPackageDownloadRequest extends BaseRequest {

    private AppVersion clientPackage;

    public ClientPackageDownloadRequest(Context context, ApiCallback listener) {
        super(context, listener);
        apiName = "v3.sdk.clientPackageDownload";
    }

    @Override
    public final void fillParams(TreeMap treemap) {
        treemap.put("client_package_name", "com.garnorio.market");
    }

    public final boolean isCacheEnabled() {
        return true;
    }

    @Override
    public final Object parseResponse(JSONObject obj) {
        try {
            JSONObject jsonobject1 = obj.getJSONObject(apiName);
            // msg is required even on success; without it getString throws and ERROR_RESULT is
            // returned.
            String msg = jsonobject1.getString("msg");
            boolean isSuccess = jsonobject1.getBoolean("isSuccess");
            if(isSuccess) {
                clientPackage = new AppVersion(jsonobject1.getJSONObject("results"));
                return new ResultPair(Integer.valueOf(200), clientPackage);
            } else {
                return new ResultPair(Integer.valueOf(-1), msg);
            }
        } catch(Exception exception) {
            exception.printStackTrace();
        }
        return ERROR_RESULT;
    }

    /**
     * Null until a successful parseResponse has run.
     */
    public final AppVersion getClientPackage() {
        return clientPackage;
    }
}
