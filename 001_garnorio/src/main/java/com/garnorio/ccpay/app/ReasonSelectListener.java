/*
 * Applies the reason chosen in the list dialog to the ApplyDeleteActivity reached through the
 * owning click listener.
 */
package com.garnorio.ccpay.app;

import android.view.View;

import com.garnorio.ccpay.dialog.ReasonCallback;

class ReasonSelectListener implements ReasonCallback {

    final ReasonClickListener owner;

    ReasonSelectListener(ReasonClickListener activity) {
        owner = activity;
    }

    @Override
    public void onReasonSelected(String reason) {
        owner.activity.reasonChoiceText.setText(reason);
        // The box is cleared first so text typed for an earlier choice never carries over, and it
        // is shown only for "其他".
        owner.activity.reasonEdit.setText("");
        owner.activity.reasonEdit.setVisibility("其他".equals(reason) ? View.VISIBLE : View.GONE);
    }
}
