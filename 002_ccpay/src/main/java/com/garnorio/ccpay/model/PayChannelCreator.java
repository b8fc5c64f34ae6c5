/*
 * Rebuilds a PayChannel from a Parcel by reading id, name, code and icon in the order
 * writeToParcel wrote them. It also supplies typed PayChannel arrays for parceled arrays.
 */
package com.garnorio.ccpay.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PayChannelCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		PayChannel payChannel = new PayChannel();
		payChannel.id = parcel.readString();
		payChannel.name = parcel.readString();
		payChannel.code = parcel.readString();
		payChannel.icon = parcel.readString();
		return payChannel;
	}

	@Override
	public final Object[] newArray(int size) {
		return new PayChannel[size];
	}
}
