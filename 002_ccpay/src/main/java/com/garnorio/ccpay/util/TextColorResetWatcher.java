/*
 * Sets the text colour of a given TextView to black after every change to the watched text,
 * whatever that text is.
 */
package com.garnorio.ccpay.util;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

public final class TextColorResetWatcher implements TextWatcher {
    private final TextView textView;

    public TextColorResetWatcher(TextView textView) {
        this.textView = textView;
    }

    public final void onTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void afterTextChanged(Editable s) {
        textView.setTextColor(Color.BLACK);
    }
}
