package com.garnorio.ccpay.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TagItem implements Parcelable{

	public String value;
	public String label;
	public int type;
	public boolean checked;

	/**
	 * A String argument is compared with value, so value must be non-null then. Other objects fall
	 * back to identity.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof String) {
			return this.value.equals(o.toString());
		} else {
			return super.equals(o);
		}
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order is value, label, type, then checked as 1 or 0; TagItemCreator must read the
		// same order.
		dest.writeString(value);
		dest.writeString(label);
		dest.writeInt(type);
		dest.writeInt(checked ? 1 : 0);
		
	}
	public static final Parcelable.Creator<TagItem> CREATOR = new TagItemCreator();
}
