/*
 * Parcelable contact entry with a title, email and mobile number, parsed from JSON or rebuilt by
 * ContactInfoCreator.
 */
package com.garnorio.ccpay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ContactInfo implements Parcelable {

	/**
	 * 标题
	 */
	public String title;
	/**
	 * E-mail
	 */
	public String email;
	/**
	 * 电话
	 */
	public String mobile;

	/**
	 * Used by ContactInfoCreator before it sets each field.
	 */
	public ContactInfo() {
	    
	}

	public ContactInfo(JSONObject json) {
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
		// Write order title, email, mobile must match the read order in ContactInfoCreator.
		dest.writeString(title);
		dest.writeString(email);
		dest.writeString(mobile);
	}

	public static final Parcelable.Creator<ContactInfo> CREATOR = new ContactInfoCreator();
}
