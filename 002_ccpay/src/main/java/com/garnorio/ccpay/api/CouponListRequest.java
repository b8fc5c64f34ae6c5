/*
 * Loads the coupons usable for one transaction number and converts each entry of the results array
 * into a CouponBean. The beans accumulate in the coupons list created in the constructor. That
 * same list is returned in the ResultPair and by getCoupons.
 */
package com.garnorio.ccpay.api;

import android.content.Context;

import com.garnorio.ccpay.bean.CouponBean;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ApiCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CouponListRequest extends BaseRequest {
    private String transactionNo;
    /**
     * Never null, and filled only by parseResponse without being cleared, so parsing twice on one
     * instance appends the entries again.
     */
    private List coupons;

    public CouponListRequest(Context context, String transactionNo, ApiCallback listener) {
        super(context, listener);
        coupons = new ArrayList();
        this.transactionNo = transactionNo;
        apiName = "v3.sdk.availableCouponList";
    }

    public final List getCoupons() {
        return coupons;
    }

    @Override
    public final void fillParams(TreeMap treeMap) {
        treeMap.put("transaction_no", transactionNo);
    }

    @Override
    public final Object parseResponse(JSONObject jsonobject) {
        try {
            JSONObject jsonobject1 = jsonobject.getJSONObject(apiName);
            boolean flag = jsonobject1.getBoolean("isSuccess");
            if(flag) {
                // When results is JSON null or an object instead of an array, success still
                // returns code 200 with an empty list.
                if(jsonobject1.get("results") instanceof JSONArray) {
                    JSONArray jsonarray = jsonobject1.getJSONArray("results");
                    // One malformed entry throws out of the loop, so the whole call returns
                    // ERROR_RESULT, while beans added before it stay in coupons.
                    for(int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject2 = jsonarray.getJSONObject(i);
                        CouponBean coupon = new CouponBean(jsonobject2);
                        coupons.add(coupon);
                    }

                }
                return new ResultPair(Integer.valueOf(200), coupons);
            } else {
                String s = jsonobject1.getString("msg");
                return new ResultPair(Integer.valueOf(-1), s);
            }
        } catch(Exception exception) {
            exception.printStackTrace();
        }
        return ERROR_RESULT;
    }

}
