/*
 * Callback for a permission request that reports success, failure or cancellation, and supplies
 * the tip-dialog decision and the tip text.
 */
package com.garnorio.ccsdk;

public interface OnPermissionsListener {
    void onSuccess(int requestCode);

    void onFail(int requestCode);

    void onCancel();

    boolean onShowTipDialog();

    String getPermissionTip();
}
