package com.garnorio.ccpay.request.protocol;

import android.content.Context;

import com.garnorio.ccpay.bean.SmsInfo;
import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ResultPair;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Loads the one-key (SMS) register config. Success yields ResultPair(200, SmsInfo).
 */
public class ConfigRequest extends BaseRequest {

    public ConfigRequest(Context context, ApiCallback callback) {
        super(context, callback);
        apiName = "v3.sdk.quickRegisterInfo";
    }

    @Override
    public void fillParams(TreeMap treeMap) {
    }

    @Override
    public Object parseResponse(JSONObject response) {
        try {
            JSONObject apiResult = response.getJSONObject(apiName);
            if (apiResult.getBoolean("isSuccess")) {
                JSONObject results = apiResult.getJSONObject("results");
                SmsInfo info = new SmsInfo();
                // 平台接收短信的号码
                info.mobile = results.optString("send_num");
                // normal: 按后台设置发送短信
                info.tag = results.optString("status");
                // 轮询次数
                info.timeout = results.optInt("loop_time");
                info.type = results.optString("type");
                info.code = results.optString("code");
                info.text = results.optString("text");
                info.sendTime = results.optString("send_time");
                return new ResultPair(200, info);
            }
            return new ResultPair(apiResult.optInt("code", -1), apiResult.optString("msg"));
        } catch (Exception e) {
            e.printStackTrace();
            return ERROR_RESULT;
        }
    }
}
