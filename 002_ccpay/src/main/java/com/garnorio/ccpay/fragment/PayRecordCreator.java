/*
 * Rebuilds a PayRecord from a Parcel by reading each field in the exact order
 * PayRecord.writeToParcel writes them, and supplies arrays typed as PayRecord.
 */
package com.garnorio.ccpay.fragment;

import android.os.Parcel;
import android.os.Parcelable;

final class PayRecordCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel dest) {
        PayRecord payRecord = new PayRecord();
        payRecord.orderItem = dest.readString();
        payRecord.payPrice = dest.readString();
        payRecord.time = dest.readLong();
        payRecord.payWay = dest.readString();
        payRecord.transactionNo = dest.readString();
        payRecord.orderMoney = dest.readString();
        payRecord.couponMoney = dest.readDouble();
        payRecord.fromApp=dest.readString();
        payRecord.realMoney=dest.readString();
        return payRecord;
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns a PayRecord[] so unparceled arrays have the concrete element type.
        return new PayRecord[size];
    }
}
