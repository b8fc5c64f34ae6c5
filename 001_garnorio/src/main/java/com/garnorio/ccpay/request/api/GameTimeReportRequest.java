/*
 * Posts the remaining play time for a game to v3.sdk.reportGameTime and wraps the reply's results
 * object in an AuthStatus. fillParams sends the three ints as boxed Integers. On failure
 * parseResponse returns the server's code and msg, and it returns ERROR_RESULT when the reply
 * cannot be read.
 */
package com.garnorio.ccpay.request.api;

import android.content.Context;

import com.garnorio.ccpay.bean.AuthStatus;
import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ResultPair;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Reports the play time left (type 0 first report, then the periodic ones) and gets back whether
 * the user may go on playing. Success yields ResultPair(200, AuthStatus).
 */
public class GameTimeReportRequest extends BaseRequest {

    private int appId;
    private int surplusTime;
    private int type;

    public GameTimeReportRequest(Context context, int appId, int surplusTime, int type, ApiCallback callback) {
        super(context, callback);
        apiName = "v3.sdk.reportGameTime";
        this.appId = appId;
        this.surplusTime = surplusTime;
        this.type = type;
    }

    @Override
    public void fillParams(TreeMap treeMap) {
        // With appId 1001, surplusTime 3600 and type 0, the map holds app_id=1001,
        // surplus_time=3600 and type=0.
        treeMap.put("app_id", Integer.valueOf(appId));
        treeMap.put("surplus_time", Integer.valueOf(surplusTime));
        treeMap.put("type", Integer.valueOf(type));
    }

    @Override
    public Object parseResponse(JSONObject response) {
        try {
            JSONObject apiResult = response.getJSONObject(apiName);
            if (apiResult.getBoolean("isSuccess")) {
                // getJSONObject throws when results is absent, so a success without results
                // becomes ERROR_RESULT.
                JSONObject results = apiResult.getJSONObject("results");
                return new ResultPair(200, new AuthStatus(results));
            }
            return new ResultPair(apiResult.optInt("code", -1), apiResult.optString("msg"));
        } catch (Exception e) {
            e.printStackTrace();
            return ERROR_RESULT;
        }
    }
}
