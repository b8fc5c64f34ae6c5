package com.garnorio.ccpay.request.api;

import android.content.Context;

import com.garnorio.ccpay.bean.AppDetail;
import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ResultPair;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * The welfare screen's game details (BT game and rebate flags, the rebate notice, the open-testing
 * servers). Success yields ResultPair(200, AppDetail).
 */
public class WelfareInfoRequest extends BaseRequest {

    private String appId;
    private String versionId;

    public WelfareInfoRequest(Context context, String appId, String versionId, ApiCallback callback) {
        super(context, callback);
        apiName = "v3.sdk.welfareInfo";
        this.appId = appId;
        this.versionId = versionId;
    }

    @Override
    public void fillParams(TreeMap treeMap) {
        treeMap.put("app_id", appId);
        treeMap.put("version_id", versionId);
    }

    @Override
    public Object parseResponse(JSONObject response) {
        try {
            JSONObject apiResult = response.getJSONObject(apiName);
            if (apiResult.getBoolean("isSuccess")) {
                return new ResultPair(200, new AppDetail(apiResult.getJSONObject("results")));
            }
            return new ResultPair(apiResult.optInt("code", -1), apiResult.optString("msg"));
        } catch (Exception e) {
            e.printStackTrace();
            return ERROR_RESULT;
        }
    }
}
