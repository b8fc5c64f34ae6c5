/*
 * Customer-service contact (title, email and mobile), parsed from JSON and passed by Parcel.
 * PayInfo reads it from service_info.ccplay and parcels it as a nested Parcelable.
 */
package com.garnorio.ccpay.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ServiceInfo implements Parcelable {
    public String title;
    public String email;
    public String mobile;

    public ServiceInfo() {

    }

    /**
     * Absent keys become empty strings, so this constructor never throws on missing data.
     */
    public ServiceInfo(JSONObject obj) {
        title = obj.optString("title");
        email = obj.optString("email");
        mobile = obj.optString("mobile");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(title);
        out.writeString(email);
        out.writeString(mobile);
    }

    /**
     * Reads title, email and mobile in the order writeToParcel writes them; the empty constructor
     * leaves no other state to restore.
     */
    public static final Parcelable.Creator<ServiceInfo> CREATOR = new Parcelable.Creator<ServiceInfo>() {
        @Override
        public ServiceInfo createFromParcel(Parcel in) {
            ServiceInfo serviceInfo = new ServiceInfo();
            serviceInfo.title = in.readString();
            serviceInfo.email = in .readString();
            serviceInfo.mobile = in.readString();
            return serviceInfo;
        }

        @Override
        public ServiceInfo[] newArray(int size) {
            return new ServiceInfo[size];
        }
    };
}
