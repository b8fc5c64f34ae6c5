/*
 * Shows a clear button only while the watched text has content.
 */
package com.garnorio.ccpay.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class ClearButtonVisibilityWatcher implements TextWatcher {
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    public void afterTextChanged(Editable s)
    {
        // TextUtils.isEmpty also treats null as empty. INVISIBLE keeps the button's layout space,
        // so the field does not shift.
        if (TextUtils.isEmpty(s)) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    final View view;

    ClearButtonVisibilityWatcher(View view)
    {
        this.view = view;
    }
}
