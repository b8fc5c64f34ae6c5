/*
 * Order record for one payment-history entry, filled from JSON through lenient opt lookups and
 * passed between components as a Parcel. Only orderItem, payPrice and payWay go through
 * CommonUtils.nullToEmpty; the other strings take optString's result directly.
 */
package com.garnorio.ccpay.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.garnorio.ccpay.adapter.CommonUtils;

import org.json.JSONObject;

/**
 * 订单信息
 *
 */
public class PayOrder implements Parcelable {
	public String orderItem;//支付描述
	public String payPrice;//支付价格
	public String realMoney;//实付金额
	public long time;//时间戳
	public String payWay;// 支付方式
	public String transactionNo;//支付订单
	public String orderMoney;//订单金额
	public double couponMoney;//优惠券抵扣金额
	public String fromApp;

	public PayOrder() {

	}

	/**
	 * No key is required: a missing create_datetime gives 0 for time, and every absent string key
	 * gives an empty string.
	 */
	public PayOrder(JSONObject jo) {
		this.orderItem = CommonUtils.nullToEmpty(jo.optString("order_item"));
		this.payPrice = CommonUtils.nullToEmpty(jo.optString("pay_price"));
		this.time = jo.optLong("create_datetime");
		this.payWay = CommonUtils.nullToEmpty(jo.optString("pay_way"));
		this.transactionNo = jo.optString("transaction_no");
		this.orderMoney = jo.optString("order_money");
		// optDouble falls back to 0 when coupon_money is absent or not numeric.
		this.couponMoney = jo.optDouble("coupon_money", 0);
		this.realMoney = jo.optString("real_money");
		this.fromApp = jo.optString("from_app");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * realMoney is written last, after fromApp, even though it is declared earlier.
	 * createFromParcel reads in this same order, so both lists must change together.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(orderItem);
		out.writeString(payPrice);
		out.writeLong(time);
		out.writeString(payWay);
		out.writeString(transactionNo);
		out.writeString(orderMoney);
		out.writeDouble(couponMoney);
		out.writeString(fromApp);
		out.writeString(realMoney);
	}
	
	/**
	 * Starts from the empty constructor, so every field's value comes from the Parcel.
	 */
	public static final Parcelable.Creator<PayOrder> CREATOR = new Parcelable.Creator<PayOrder>() {
		@Override
		public PayOrder createFromParcel(Parcel in) {
			PayOrder order = new PayOrder();
			order.orderItem = in.readString();
			order.payPrice = in.readString();
			order.time = in.readLong();
			order.payWay = in.readString();
			order.transactionNo = in.readString();
			order.orderMoney = in.readString();
			order.couponMoney = in.readDouble();
			order.fromApp = in.readString();
			order.realMoney = in.readString();
			return order;
		}

		@Override
		public PayOrder[] newArray(int size) {
			return new PayOrder[size];
		}
	};
}
