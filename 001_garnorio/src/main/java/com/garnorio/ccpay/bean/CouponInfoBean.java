/*
 * Holds coupon details read from JSON. The keys limitValue and couponValue feed line and price,
 * which are NaN when missing, and has_coupon feeds couponFlag.
 */
package com.garnorio.ccpay.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class CouponInfoBean implements Serializable {
    public double line;
    public boolean couponFlag;
    public String couponTime;
    public double price;
    public  String couponCode;

    public CouponInfoBean(){}

    public CouponInfoBean(JSONObject o){
        line = o.optDouble("limitValue");
        couponFlag = o.optBoolean("has_coupon");
        couponTime = o.optString("validTime");
        price = o.optDouble("couponValue");
        couponCode = o.optString("couponCode");
    }


}
