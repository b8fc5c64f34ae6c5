package com.garnorio.ccpay.api;

import android.content.Context;

import com.garnorio.ccpay.model.AppVersion;
import com.garnorio.ccpay.request.ApiResult;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ResultListener;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 声明异步请求类，获取更新数据
 */
public final class ClientPackageDownloadRequest extends BaseRequest {

    private AppVersion clientPackage;

    public ClientPackageDownloadRequest(Context context, ResultListener listener) {
        super(context, listener);
        apiName = "v3.sdk.clientPackageDownload";
    }

    @Override
    public final void fillParams(TreeMap treemap) {
        treemap.put("client_package_name", "com.garnorio.market");
    }

    @Override
    public final boolean isCacheEnabled() {
        return true;
    }

    @Override
    public final Object parseData(JSONObject obj) {
        try {
            JSONObject jsonobject1 = obj.getJSONObject(apiName);
            String msg = jsonobject1.getString("msg");
            boolean isSuccess = jsonobject1.getBoolean("isSuccess");
            if(isSuccess) {
                clientPackage = new AppVersion(jsonobject1.getJSONObject("results"));
                return new ApiResult(Integer.valueOf(200), clientPackage);
            } else {
                return new ApiResult(Integer.valueOf(-1), msg);
            }
        } catch(Exception exception) {
            exception.printStackTrace();
        }
        return errorResult;
    }

    public final AppVersion getClientPackage() {
        return clientPackage;
    }
}
