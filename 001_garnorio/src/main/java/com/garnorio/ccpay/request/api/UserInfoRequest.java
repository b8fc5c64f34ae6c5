package com.garnorio.ccpay.request.api;

import android.content.Context;

import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ResultPair;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Submits the signed-in user's real name and ID number for real-name auth, with what the upload of
 * the ID photo answered when the photo is asked for (empty otherwise). Success yields
 * ResultPair(200, the server's message).
 */
public class UserInfoRequest extends BaseRequest {

    private String name = "";
    private String idCard = "";
    private String imageUrl = "";

    public UserInfoRequest(Context context, ApiCallback callback) {
        super(context, callback);
        apiName = "v3.sdk.userAuth";
    }

    public UserInfoRequest setName(String name) {
        this.name = name;
        return this;
    }

    public UserInfoRequest setIdCard(String idCard) {
        this.idCard = idCard;
        return this;
    }

    public UserInfoRequest setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    @Override
    public void fillParams(TreeMap treeMap) {
        treeMap.put("real_name", name);
        treeMap.put("id_card", idCard);
        treeMap.put("image_url", imageUrl);
    }

    @Override
    public Object parseResponse(JSONObject response) {
        try {
            JSONObject apiResult = response.getJSONObject(apiName);
            if (apiResult.getBoolean("isSuccess")) {
                return new ResultPair(200, apiResult.optString("msg"));
            }
            return new ResultPair(apiResult.optInt("code", -1), apiResult.optString("msg"));
        } catch (Exception e) {
            e.printStackTrace();
            return ERROR_RESULT;
        }
    }
}
