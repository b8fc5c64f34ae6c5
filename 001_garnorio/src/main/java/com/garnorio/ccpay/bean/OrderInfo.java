/*
 * Order record parsed from JSON and passed between components as a Parcelable. Money amounts other
 * than couponMoney stay as strings, couponMoney is a double and time is a long. writeToParcel and
 * OrderInfoCreator must agree on field order and types.
 */
package com.garnorio.ccpay.bean;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.os.Parcel;
import android.os.Parcelable;


import org.json.JSONObject;

public class OrderInfo implements Parcelable {

    /**
     * 订单项
     */
    public String orderItem;
    /**
     * 交易金额
     */
    public String payPrice;

    /**
     * 交易时间
     */
    public long time;

    /**
     * 交易方式
     */
    public String payWay;

    /**
     * 交易号
     */
    public String transactionNo;

    /**
     * 订单现金
     */
    public String orderMoney;

    /**
     * 优惠券金额
     */
    public double couponMoney = 0;

    /**
     * 游戏来源
     */
    public String fromApp;
    /**
     * 实际支付金额
     */
    public String realMoney;

    /**
     * Empty constructor for OrderInfoCreator, which assigns every field from the parcel.
     */
    public OrderInfo() {
    }

    /**
     * order_item, pay_price and pay_way pass through nullToEmpty, the other strings keep
     * optString's result, and a missing create_datetime gives time 0.
     */
    public OrderInfo(JSONObject json) {
        orderItem = CommonUtils.nullToEmpty(json.optString("order_item"));
        payPrice = CommonUtils.nullToEmpty(json.optString("pay_price"));
        time = json.optLong("create_datetime");
        payWay = CommonUtils.nullToEmpty(json.optString("pay_way"));
        transactionNo = json.optString("transaction_no");
        orderMoney = json.optString("order_money");
        // optDouble falls back to 0 when coupon_money is missing or not numeric, keeping the 0
        // default.
        couponMoney = json.optDouble("coupon_money", 0);
        realMoney = json.optString("real_money");
        fromApp = json.optString("from_app");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order: orderItem, payPrice, time, payWay, transactionNo, orderMoney, couponMoney,
        // fromApp, realMoney; OrderInfoCreator reads in this same sequence.
        dest.writeString(orderItem);
        dest.writeString(payPrice);
        dest.writeLong(time);
        dest.writeString(payWay);
        dest.writeString(transactionNo);
        dest.writeString(orderMoney);
        dest.writeDouble(couponMoney);

        dest.writeString(fromApp);
        dest.writeString(realMoney);

    }

    public static final Parcelable.Creator<OrderInfo> CREATOR = new OrderInfoCreator();
}
