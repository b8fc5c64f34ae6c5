/*
 * Rebuilds PayOrderBean through its Parcel constructor, which must read in written order; newArray
 * gives an all-null array.
 */
package com.garnorio.ccpay.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator of PayOrderBean.
 */
final class BeanParcelCreator implements Parcelable.Creator<PayOrderBean> {

	@Override
	public PayOrderBean createFromParcel(Parcel src) {
		return new PayOrderBean(src);
	}

	@Override
	public PayOrderBean[] newArray(int size) {
		return new PayOrderBean[size];
	}
}
