/*
 * Recreates a ServiceInfo from a Parcel, reading title, email and mobile in the order
 * ServiceInfo.writeToParcel wrote them. Swapping two reads would silently exchange the email and
 * the phone.
 */
package com.garnorio.ccpay.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ServiceInfoCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		ServiceInfo serviceInfo = new ServiceInfo();
		serviceInfo.title = parcel.readString();
		serviceInfo.email = parcel.readString();
		serviceInfo.mobile = parcel.readString();
		return serviceInfo;
	}

	@Override
	public final Object[] newArray(int size) {
		return new ServiceInfo[size];
	}
}
