/*
 * Handles a clear-button click by hiding the button, emptying an optional EditText and then
 * forwarding the click to an optional extra listener.
 */
package com.garnorio.ccpay.util;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

public class ClearOnClickListener implements OnClickListener {
	final EditText editText;
	final OnClickListener listener;
	final View view;
    public void onClick(View view)
    {
        // Hides the stored view, while the extra listener receives the clicked view passed in.
        this.view.setVisibility(View.INVISIBLE);
        if (editText != null) {
            editText.getText().clear();
        }
        if (listener != null) {
            listener.onClick(view);
        }
    }

    public ClearOnClickListener(View view, EditText e, OnClickListener listener)
    {
    	this.view = view;
        this.editText = e;
        this.listener = listener;
    }

}
