package com.garnorio.ccpay.dialog;

/**
 * Reason picked in ListDialog.
 */
public interface ReasonCallback {

    /**
     * 选中了一项原因
     */
    void onReasonSelected(String reason);
}
