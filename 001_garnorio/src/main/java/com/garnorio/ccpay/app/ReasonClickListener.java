/*
 * On click, opens a ListDialog over the given reason items; the chosen item comes back through
 * ReasonSelectListener, which writes it into the owning ApplyDeleteActivity's reason fields.
 */
package com.garnorio.ccpay.app;

import android.view.View;
import android.view.View.OnClickListener;

import com.garnorio.ccpay.dialog.ListDialog;

import java.util.List;

class ReasonClickListener implements OnClickListener {

    final ApplyDeleteActivity activity;
    final List items;

    ReasonClickListener(ApplyDeleteActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onClick(View view) {
        new ListDialog(activity, items, new ReasonSelectListener(this)).show();
    }
}
