/*
 * After a password change, clears the stored latest password, logs out of the SDK and closes the
 * hosting Activity, in that order.
 */
package com.garnorio.ccpay.view.item;

import android.app.Activity;

import com.garnorio.ccpay.callback.StringCallback;
import com.garnorio.ccpay.util.AccountStore;
import com.garnorio.ccpay.sdk.SDK;

/**
 * 保存密码
 */
class PwdSaveListener implements StringCallback {

    final PwdInputListener parent;

    PwdSaveListener(PwdInputListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(String pwd) {
        //修改密码后 置空
        AccountStore.getInstance().setLatestPassword(parent.pwdView.getContext(), "");

        // The row must sit in an Activity, or this cast throws ClassCastException before logout
        // runs.
        final Activity activity = (Activity) parent.pwdView.getContext();
        SDK.getInstance().logout(activity);
        activity.finish();
    }

}
