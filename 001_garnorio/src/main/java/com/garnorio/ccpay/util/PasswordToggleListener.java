/*
 * Toggles an EditText between masked and plain text. The clicked view's selected state records
 * which mode is showing.
 */
package com.garnorio.ccpay.util;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

public class PasswordToggleListener implements OnClickListener {
    public void onClick(View view)
    {
    	int start = editText.getSelectionStart();
    	int end = editText.getSelectionEnd();
        
        // Selected means the text is visible, so this click masks it again.
        if (view.isSelected()) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        view.setSelected(!view.isSelected());
        // Restores the caret or selection that was captured before the switch.
        editText.setSelection(start, end);
    }
    final EditText editText;

    public PasswordToggleListener(EditText e)
    {
        editText = e;
    }
}
