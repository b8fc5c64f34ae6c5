/*
 * Rebuilds OrderInfo from a parcel, reading the nine values in exactly the order writeToParcel
 * writes them; any mismatch would shift strings, longs and doubles into the wrong fields.
 */
package com.garnorio.ccpay.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class OrderInfoCreator implements Parcelable.Creator<OrderInfo> {

	@Override
	public OrderInfo createFromParcel(Parcel src) {
        OrderInfo orderInfo = new OrderInfo();
		orderInfo.orderItem = src.readString();
		orderInfo.payPrice = src.readString();
		orderInfo.time = src.readLong();
		orderInfo.payWay = src.readString();
		orderInfo.transactionNo = src.readString();
		orderInfo.orderMoney = src.readString();
		orderInfo.couponMoney = src.readDouble();
		// fromApp comes before realMoney to mirror the write order.
		orderInfo.fromApp = src.readString();
		orderInfo.realMoney = src.readString();
		return orderInfo;
	}

	@Override
	public OrderInfo[] newArray(int size) {
		return new OrderInfo[size];
	}
}
