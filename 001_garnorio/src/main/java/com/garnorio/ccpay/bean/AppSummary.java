/*
 * Small Parcelable app summary with id, name, code and icon, filled either from JSON or from a
 * parcel by AppSummaryCreator.
 */
package com.garnorio.ccpay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * App简要使用对象
 */
public class AppSummary implements Parcelable {

    /** 应用id */
    public String id;
    /** 应用名字 */
    public String name;
    /** App识别码 */
    public String code;
    /** 应用图标 */
    public String icon;

    /**
     * Used by AppSummaryCreator, which assigns each field after construction.
     */
    public AppSummary() {
    }

    public AppSummary(JSONObject json) {
        this.id = json.optString("id");
        this.name = json.optString("name");
        this.code = json.optString("code");
        this.icon = json.optString("icon");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order id, name, code, icon must match the read order in AppSummaryCreator.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(icon);
    }

    public static final Parcelable.Creator<AppSummary> CREATOR = new AppSummaryCreator();
}
