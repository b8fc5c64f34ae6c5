package com.garnorio.ccpay.request.api;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.content.Context;

import com.garnorio.ccpay.bean.ActivityBean;
import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ResultPair;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 活动弹框信息: loads the game's activity notice. Success yields ResultPair(200, ActivityBean).
 */
public class ActivityInfoRequest extends BaseRequest {

    public ActivityInfoRequest(Context context, ApiCallback callback) {
        super(context, callback);
        apiName = "v3.sdk.activityMsg";
    }

    @Override
    public void fillParams(TreeMap treeMap) {
        treeMap.put("package_id", Integer.valueOf(CommonUtils.getAppId(mContext)));
    }

    @Override
    public Object parseResponse(JSONObject response) {
        try {
            JSONObject apiResult = response.getJSONObject(apiName);
            if (apiResult.getBoolean("isSuccess")) {
                JSONObject results = apiResult.getJSONObject("results");
                return new ResultPair(200, new ActivityBean(results));
            }
            return new ResultPair(apiResult.optInt("code", -1), apiResult.optString("msg"));
        } catch (Exception e) {
            e.printStackTrace();
            return ERROR_RESULT;
        }
    }
}
