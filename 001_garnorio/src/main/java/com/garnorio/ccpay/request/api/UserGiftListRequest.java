package com.garnorio.ccpay.request.api;

import android.content.Context;

import com.garnorio.ccpay.bean.GiftBean;
import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ResultPair;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One page (from 1) of the gifts the user has taken, with their codes. Success yields
 * ResultPair(200, List of GiftBean).
 */
public class UserGiftListRequest extends BaseRequest {

    private int page;
    private int pageSize;

    public UserGiftListRequest(Context context, int page, int pageSize, ApiCallback callback) {
        super(context, callback);
        apiName = "v3.giftbag.userGiftList";
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public void fillParams(TreeMap treeMap) {
        treeMap.put("page", page);
        treeMap.put("page_size", pageSize);
    }

    @Override
    public Object parseResponse(JSONObject response) {
        try {
            JSONObject apiResult = response.getJSONObject(apiName);
            if (apiResult.getBoolean("isSuccess")) {
                JSONArray results = apiResult.getJSONArray("results");
                List<GiftBean> gifts = new ArrayList<GiftBean>();
                for (int i = 0; i < results.length(); i++) {
                    gifts.add(new GiftBean(results.getJSONObject(i)));
                }
                return new ResultPair(200, gifts);
            }
            return new ResultPair(apiResult.optInt("code", -1), apiResult.optString("msg"));
        } catch (Exception e) {
            e.printStackTrace();
            return ERROR_RESULT;
        }
    }
}
