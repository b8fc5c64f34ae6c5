/*
 * Recreates ContactInfo from a parcel, reading title, email and mobile in the order writeToParcel
 * wrote them, and allocates typed arrays.
 */
package com.garnorio.ccpay.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class ContactInfoCreator implements Parcelable.Creator<ContactInfo> {

	@Override
	public ContactInfo createFromParcel(Parcel in) {
		ContactInfo model = new ContactInfo();
		model.title = in.readString();
		model.email = in.readString();
		model.mobile = in.readString();
		return model;
	}

	@Override
	public ContactInfo[] newArray(int size) {
		return new ContactInfo[size];
	}
}
