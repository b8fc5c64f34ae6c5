/*
 * Builds and parses the v3.ccsdk.syncLogin API call, which sends a partner's user id and token and
 * reads back a user record. fillParams adds the partner fields, plus extParam when it is
 * non-empty. parseResponse returns a ResultPair of 200 with a UserInfo on success or -1 with the
 * server message on failure, and returns ERROR_RESULT on any exception during parsing.
 */
package com.garnorio.ccsdk;

import android.content.Context;
import android.text.TextUtils;

import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ResultPair;

import java.util.TreeMap;

import org.json.JSONObject;

public class SyncLoginRequest extends BaseRequest {
    private String partnerCode;
    private String partnerUserId;
    private String partnerUserToken;
    private String extParam;

    public SyncLoginRequest(Context context, String partnerCode, String partnerUserId, String partnerUserToken, String extParam, ApiCallback callback) {
        super(context, callback);
        this.partnerCode = partnerCode;
        this.partnerUserId = partnerUserId;
        this.partnerUserToken = partnerUserToken;
        this.extParam = extParam;
        this.apiName = "v3.ccsdk.syncLogin";
    }

    @Override
    public Object parseResponse(JSONObject response) {
        try {
            JSONObject apiResult = response.getJSONObject(this.apiName);
            boolean success = apiResult.getBoolean("isSuccess");
            if (success) {
                // results is required: getJSONObject throws when it is missing, which ends in
                // ERROR_RESULT, while each optString below gives an empty string for an absent
                // field.
                JSONObject results = apiResult.getJSONObject("results");
                if (results != null) {
                    UserInfo userInfo = new UserInfo();
                    userInfo.uid = results.optString("user_id");
                    userInfo.token = results.optString("authorization_token");
                    // username and display_name are kept in separate fields here, unlike SdkUser,
                    // which passes both keys to JsonUtils for a single name.
                    userInfo.userName = results.optString("username");
                    userInfo.displayName = results.optString("display_name");
                    userInfo.phone = results.optString("phone");
                    return new ResultPair(200, userInfo);
                } else {
                    return "";
                }
            } else {
                String msg = apiResult.getString("msg");
                return new ResultPair(-1, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return ERROR_RESULT;
        }
    }

    @Override
    public void fillParams(TreeMap params) {
        params.put("partnerCode", this.partnerCode);
        params.put("partnerUserId", this.partnerUserId);
        params.put("partnerUserToken", this.partnerUserToken);
        // A null or empty extParam is left out of the map entirely instead of being sent empty.
        if (!TextUtils.isEmpty(this.extParam)) {
            params.put("extParam", this.extParam);
        }
    }
}
