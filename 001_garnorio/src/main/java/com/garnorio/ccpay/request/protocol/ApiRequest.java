package com.garnorio.ccpay.request.protocol;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ResultPair;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Loads the app's config (app name and customer-service contact) at init and keeps it in
 * preferences, where the static getAppName/getServiceContact read it back.
 */
public class ApiRequest extends BaseRequest {

    private static final String PREFS_NAME = "lion_app_config";
    private static final String KEY_APP_NAME = "app_name";
    private static final String KEY_SERVICE_CONTACT = "service_contact";

    public ApiRequest(Context context, ApiCallback callback) {
        super(context, callback);
        apiName = "v3.sdk.appConfig";
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 游戏名称：服务器下发的名称，没有时用应用的label
     */
    public static String getAppName(Context context) {
        String name = getPrefs(context).getString(KEY_APP_NAME, "");
        if (TextUtils.isEmpty(name)) {
            name = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        }
        return name;
    }

    /**
     * 客服联系方式，没有时为空字符串
     */
    public static String getServiceContact(Context context) {
        return getPrefs(context).getString(KEY_SERVICE_CONTACT, "");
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
                getPrefs(mContext).edit()
                        .putString(KEY_APP_NAME, results.optString("app_name"))
                        .putString(KEY_SERVICE_CONTACT, results.optString("service_contact"))
                        .apply();
                return new ResultPair(200, results);
            }
            return new ResultPair(apiResult.optInt("code", -1), apiResult.optString("msg"));
        } catch (Exception e) {
            e.printStackTrace();
            return ERROR_RESULT;
        }
    }
}
