/*
 * Holds a customer service title, phone and email read from JSON. It is Parcelable so it can be
 * written inside a parceled PayOrder.
 */
package com.garnorio.ccpay.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 客服信息
 */
public class ServiceInfo implements Parcelable {
	public String title;// 客服标题

	public String mobile;// 客服电话

	public String email;// 客服邮箱

	public ServiceInfo() {

	}

	public ServiceInfo(JSONObject json) {
		title = json.optString("title");
		email = json.optString("email");
		mobile = json.optString("mobile");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Written as title, email, mobile, which differs from the field declaration order.
		// ServiceInfoCreator must read in this same order.
		dest.writeString(title);
		dest.writeString(email);
		dest.writeString(mobile);
	}

	public static final Parcelable.Creator CREATOR = new ServiceInfoCreator();
}
