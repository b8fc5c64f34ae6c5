package com.garnorio.ccpay.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class TagItemCreator implements Parcelable.Creator<TagItem> {
	
	@Override
	public TagItem createFromParcel(Parcel src) {
	    TagItem tagItem = new TagItem();
	    tagItem.value = src.readString();
	    tagItem.label = src.readString();
		tagItem.type = src.readInt();
		// Reads follow the write order value, label, type, checked. Only 1 restores checked as true.
		tagItem.checked = src.readInt() == 1;
		
		return tagItem;
	}

	@Override
	public TagItem[] newArray(int size) {
		return new TagItem[size];
	}
}
