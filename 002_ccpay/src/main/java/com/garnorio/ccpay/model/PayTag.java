/*
 * A named, typed tag with a checked flag that can be sent through a Parcel. PayTagCreator reads
 * name, type and checked back in the order writeToParcel writes them.
 */
package com.garnorio.ccpay.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class PayTag implements Parcelable {
    public String name;
    public int type;
    public boolean checked;
    public String description;

    /**
     * A String argument is compared with name, which throws NullPointerException while name is
     * null. Other argument types fall back to Object identity.
     */
    @Override
    public final boolean equals(Object other) {
        if ((other instanceof String)) {
            return this.name.equals(other.toString());
        }
        return super.equals(other);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.name);
        parcel.writeInt(this.type);
        parcel.writeInt(this.checked ? 1 : 0);
    }

    public static final Parcelable.Creator CREATOR = new PayTagCreator();
}
