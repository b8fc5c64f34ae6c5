/*
 * Selectable option that can be passed as a Parcel and matched against plain text.
 */
package com.garnorio.ccpay.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 选项实体类
 */
public class OptionValue implements Parcelable {
	public int type;
	public String text;//选项文本
	public String label;
	public boolean selected;

	/**
	 * Compares equal to a String holding the same text; for any other argument it falls back to
	 * identity comparison.
	 */
	@Override
	public boolean equals(Object o) {
		if(o instanceof String)
			return text.equals(o.toString());
		else
			return super.equals(o);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes text, type and selected (as 1 or 0); label is not carried. createFromParcel must read
	 * the three values in this same order.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(text);
		out.writeInt(type);
		out.writeInt(selected ? 1 : 0);
	}
	
	public static final Parcelable.Creator<OptionValue> CREATOR = new Parcelable.Creator<OptionValue>() {
		@Override
		public OptionValue createFromParcel(Parcel in) {
			OptionValue option = new OptionValue();
			option.text = in.readString();
			option.type = in.readInt();
			option.selected = in.readInt() == 1;
			return option;
		}

		@Override
		public OptionValue[] newArray(int size) {
			return new OptionValue[size];
		}
	};
}
