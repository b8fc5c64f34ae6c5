/*
 * Resets a TextView to a fixed colour after every edit, which clears the error colours that
 * InputViews validators apply.
 */
package com.garnorio.ccpay.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

class TextColorWatcher implements TextWatcher {
    public void afterTextChanged(Editable s)
    {
        // Runs after every change, including programmatic ones such as clear().
        textView.setTextColor(color);
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    final int color;
    final TextView textView;

    TextColorWatcher(TextView tv, int color)
    {
        textView = tv;
        this.color = color;
    }
}
