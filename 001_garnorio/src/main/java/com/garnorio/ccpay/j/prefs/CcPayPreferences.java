/*
 * Keeps a capped counter in the ccsdkpay-preferences file, under a key built by getUserScopedKey,
 * with methods to increment, clear and test it.
 */
package com.garnorio.ccpay.j.prefs;

import android.annotation.TargetApi;
import android.os.Build;

import com.garnorio.ccpay.util.PreferenceStore;

public class CcPayPreferences extends PreferenceStore {

    private static CcPayPreferences instance;

    private CcPayPreferences() {

    }

    public static CcPayPreferences getInstance() {
        synchronized (CcPayPreferences.class) {
            if (instance == null) {
                instance = new CcPayPreferences();
            }
        }
        return instance;
    }

    @Override
    protected String getFileName() {
        return "ccsdkpay-preferences";
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void incrementRechargeCancel() {
        int i = getSharedPreferences().getInt(getUserScopedKey("key_exist_order_recharge_cancel"), 0);
        // Caps the value at 1: 0 becomes 1, and a later call finds 1 and writes nothing.
        // hasRechargeCancel therefore stays true after any number of calls until
        // clearRechargeCancel runs.
        if (i < 1) {
            getEditor().putInt(getUserScopedKey("key_exist_order_recharge_cancel"), i + 1).apply();
        }
    }

    public void clearRechargeCancel() {
        remove(getUserScopedKey("key_exist_order_recharge_cancel"));
    }

    public boolean hasRechargeCancel() {
        // A missing key reads as 0, so the result is false.
        return 1 == getSharedPreferences().getInt(getUserScopedKey("key_exist_order_recharge_cancel"), 0);
    }
    
}
