/*
 * Restores a PayTag from a Parcel in the order writeToParcel wrote it. The checked int counts as
 * true only when it equals 1.
 */
package com.garnorio.ccpay.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PayTagCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        PayTag payTag = new PayTag();
        payTag.name = parcel.readString();
        payTag.type = parcel.readInt();
        payTag.checked = parcel.readInt() == 1;
        return payTag;
    }

    @Override
    public final Object[] newArray(int size) {
        return new PayTag[size];
    }
}
