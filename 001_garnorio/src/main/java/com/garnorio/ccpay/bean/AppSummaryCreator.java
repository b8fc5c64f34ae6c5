/*
 * Rebuilds AppSummary objects from a parcel by reading the four strings in the order writeToParcel
 * wrote them, and allocates typed arrays.
 */
package com.garnorio.ccpay.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * App简要使用对象Creator
 */
final class AppSummaryCreator implements Parcelable.Creator<AppSummary> {

    @Override
    public AppSummary createFromParcel(Parcel in) {
        AppSummary model = new AppSummary();
        model.id = in.readString();
        model.name = in.readString();
        model.code = in.readString();
        model.icon = in.readString();
        return model;
    }

    @Override
    public AppSummary[] newArray(int size) {
        return new AppSummary[size];
    }
}
