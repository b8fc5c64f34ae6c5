/*
 * Holds three TextView references and is created only through the package-private byte
 * constructor.
 */
package com.garnorio.ccpay.adapter;

import android.widget.TextView;

final class ViewHolder {
    TextView titleView;
    TextView detailView;
    TextView extraView;

    private ViewHolder() {
    }

    ViewHolder(byte b) {
        this();
    }
}
