/*
 * Payment channel with an id, name, code and icon. It is built from a server JSON object or
 * restored from a Parcel, and PayInfo creates one per entry of its channel array and parcels them
 * as a typed list.
 */
package com.garnorio.ccpay.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class PayChannel implements Parcelable {
	public String id;
	public String name;
	public String code;
	public String icon;

	public PayChannel() {

	}
	
	/**
	 * optString turns each absent key into an empty string, so this constructor does not throw on
	 * missing data.
	 */
	public PayChannel(JSONObject jo) {
		this.id = jo.optString("id");
		this.name = jo.optString("name");
		this.code = jo.optString("code");
		this.icon = jo.optString("icon");
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(id);
		out.writeString(name);
		out.writeString(code);
		out.writeString(icon);
	}
	
	/**
	 * Reads the four strings in the order writeToParcel wrote them. Changing one side without the
	 * other shifts every field.
	 */
	public static final Parcelable.Creator<PayChannel> CREATOR = new Parcelable.Creator<PayChannel>() {
		@Override
		public PayChannel createFromParcel(Parcel in) {
			PayChannel bean = new PayChannel();
			bean.id = in.readString();
			bean.name = in.readString();
			bean.code = in.readString();
			bean.icon = in.readString();
			return bean;
		}

		@Override
		public PayChannel[] newArray(int size) {
			return new PayChannel[size];
		}
	};
}
