/*
 * Keeps a contact type and a contact value in the welfare-preferences file, under plain keys that
 * skip getUserScopedKey.
 */
package com.garnorio.ccpay.j.prefs;

import com.garnorio.ccpay.util.PreferenceStore;

public class WelfarePreferences extends PreferenceStore {

    private static WelfarePreferences instance;

    private WelfarePreferences() {
    }

    public static WelfarePreferences getInstance() {
        synchronized (WelfarePreferences.class) {
            if (instance == null) {
                instance = new WelfarePreferences();
            }
        }
        return instance;
    }

    @Override
    protected String getFileName() {
        return "welfare-preferences";
    }

    public void setContactType(int type) {
        // apply makes the write visible in memory at once and saves it to disk in the background.
        getEditor().putInt("key_rebate_contact_type", type).apply();
    }

    /**
     * Reads default to 0 for the type and an empty string for the value.
     */
    public int getContactType() {
        return getSharedPreferences().getInt("key_rebate_contact_type", 0);
    }

    public void setContactValue(String value) {
        getEditor().putString("key_rebate_contact_value", value).apply();
    }

    public String getContactValue() {
        return getSharedPreferences().getString("key_rebate_contact_value", "");
    }

}
