/*
 * Restores a PayOrder from a Parcel in the exact order PayOrder.writeToParcel wrote its fields.
 * Nested objects are read with their own class's loader.
 */
package com.garnorio.ccpay.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

final class PayOrderCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		PayOrder mPayOrder = new PayOrder();

		mPayOrder.transactionNo = parcel.readString();
		mPayOrder.payPrice = parcel.readString();
		mPayOrder.remark = parcel.readString();
		mPayOrder.quantity = parcel.readString();
		mPayOrder.rebateCoupon = parcel.readString();
		mPayOrder.hasCoupon = parcel.readInt() == 1;
		mPayOrder.serviceInfo = ((ServiceInfo) parcel
				.readParcelable(ServiceInfo.class.getClassLoader()));
		Parcelable[] parcelables = parcel.readParcelableArray(PayChannel.class.getClassLoader());
		// Arrays.asList returns a fixed-size list, so add or remove on payChannels of a restored
		// order throws UnsupportedOperationException. Copying into a PayChannel array throws
		// ArrayStoreException if an element has another type.
		mPayOrder.payChannels = Arrays.asList(Arrays.asList(parcelables).toArray(
				new PayChannel[parcelables.length]));
		mPayOrder.enabled = parcel.readInt() == 1;
		return mPayOrder;
	}

	@Override
	public final Object[] newArray(int size) {
		return new PayOrder[size];
	}
}
