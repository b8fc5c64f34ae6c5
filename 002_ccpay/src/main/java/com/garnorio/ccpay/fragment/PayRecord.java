/*
 * Holds one payment record, built from a JSON object or restored from a Parcel by
 * PayRecordCreator. The parcel carries every field in declaration order. writeToParcel and
 * createFromParcel must keep the same sequence, or values land in the wrong fields.
 */
package com.garnorio.ccpay.fragment;

import android.os.Parcel;
import android.os.Parcelable;

import com.garnorio.ccpay.adapter.CommonUtils;

import org.json.JSONObject;

public final class PayRecord implements Parcelable {

    /**
     * 购买的道具
     */
    public String orderItem;
    /**
     * 支付价格
     */
    public String payPrice;
    /**
     * 创建时间
     */
    public long time;
    /**
     * 支付方式
     */
    public String payWay;
    /**
     * 流水号
     */
    public String transactionNo;
    /**
     * 购买金额
     */
    public String orderMoney;
    /**
     * 优惠金额
     */
    public double couponMoney;
    /**
     * 所属 APP
     */
    public String fromApp;
    /**
     * 实际支付金额
     */
    public String realMoney;

    public PayRecord() {
    }

    /**
     * optString gives "" for a missing key, and optLong and optDouble give 0.
     */
    public PayRecord(JSONObject jsonObject) {
        // Only orderItem, payPrice and payWay go through nullToEmpty; the other strings keep
        // optString's result as is.
        this.orderItem = CommonUtils.nullToEmpty(jsonObject.optString("order_item"));
        this.payPrice = CommonUtils.nullToEmpty(jsonObject.optString("pay_price"));
        this.time = jsonObject.optLong("create_datetime");
        this.payWay = CommonUtils.nullToEmpty(jsonObject.optString("pay_way"));
        this.transactionNo = jsonObject.optString("transaction_no");
        this.orderMoney = jsonObject.optString("order_money");
        this.couponMoney = jsonObject.optDouble("coupon_money", 0);
        this.realMoney = jsonObject.optString("real_money");
        this.fromApp=jsonObject.optString("from_app");
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Written as orderItem, payPrice, time, payWay, transactionNo, orderMoney, couponMoney,
        // fromApp, realMoney; adding a field means changing this and PayRecordCreator together.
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

    /**
     * Android looks up this static CREATOR field to rebuild records from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new PayRecordCreator();

}
