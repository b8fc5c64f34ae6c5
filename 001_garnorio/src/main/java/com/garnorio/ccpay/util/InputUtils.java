/*
 * Validates and wires up form fields. Each check method tests the raw field text and, on failure,
 * shows a toast and recolors the field; a listener added by bindTextColor restores a fixed color
 * on the next edit. bindClearVisibility and bindClearButton work together to show a clear button
 * only while the field has text and to empty the field when it is clicked. The length checks count
 * untrimmed text, while getText trims.
 */
package com.garnorio.ccpay.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garnorio.ccpay.sdk.R;

import java.util.regex.Pattern;

public class InputUtils {
    public static String getText(EditText editText) {
        return editText.getText().toString().trim();
    }

    public static boolean checkPasswordLength(EditText editText) {
        int length = editText.getText().toString().length();
        // Bounds are inclusive and count untrimmed characters, spaces included: lengths 6 and 16
        // pass, while 5 and 17 fail.
        if (length < 6 || length > 16) {
            ToastUtils.showShortToast(editText.getContext(), editText.getContext().getString(R.string.lion_toast_pwd_length_error));
            editText.setTextColor(-2933442);
            return false;
        }
        return true;
    }

    public static void bindClearButton(View view, EditText editText) {
        bindClearButtonWithListener(view, editText, null);
    }

    public static void bindClearButtonWithListener(final View view, final EditText editText, final View.OnClickListener onClickListener) {
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 4 is View.INVISIBLE, so the button hides but keeps its layout space. The field
                // is cleared before the extra listener runs, so that listener sees empty text.
                view.setVisibility(4);
                if (editText != null) {
                    editText.getText().clear();
                }
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });
    }

    public static void bindClearVisibility(final View view, EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                // TextUtils.isEmpty is true only for null or zero length, so text made only of
                // spaces still shows the button (0 is View.VISIBLE).
                if (TextUtils.isEmpty(editable)) {
                    view.setVisibility(4);
                } else {
                    view.setVisibility(0);
                }
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        });
    }


    public static void bindDefaultTextColor(TextView textView) {
        bindTextColor(textView, -16777216);
    }

    public static void bindTextColor(final TextView textView, final int color) {
        textView.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, so the error color set by a check method is undone as
                // soon as the user types again.
                textView.setTextColor(color);
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        });
    }

    public static void moveCursorToEnd(EditText editText) {
        editText.setSelection(editText.getText().length(), editText.getText().length());
    }

    public static boolean checkPhoneNumber(TextView textView) {
        String charSequence = textView.getText().toString();
        // matches() requires the whole string to fit: 11 digits, a leading 1, then a 3, 4, 5, 7 or
        // 8. A second digit of 6, or a twelfth digit, fails.
        if (Pattern.compile("1[34578][0-9]{9}").matcher(charSequence).matches()) {
            return true;
        }
        textView.setTextColor(-65536);
        ToastUtils.showShortToast(textView.getContext(), textView.getContext().getString(R.string.lion_toast_phone_length_error));
        return false;
    }

    public static void bindPasswordToggle(View view, final EditText editText) {
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int selectionStart = editText.getSelectionStart();
                int selectionEnd = editText.getSelectionEnd();
                // A selected toggle view means the text is currently shown plainly, so clicking a
                // selected view switches back to masking; the selected flag is flipped afterwards.
                if (v.isSelected()) {
                    editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                v.setSelected(!v.isSelected());
                // Restores the selection captured before the transformation swap, so the cursor
                // stays where it was.
                editText.setSelection(selectionStart, selectionEnd);
            }
        });
    }

    public static String trimPhoneNumber(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // Keeps only the last 11 characters, so a 14-character string loses its first 3; shorter
        // strings pass through unchanged.
        if (str.length() > 11) {
            return str.substring(str.length() - 11);
        }
        return str;
    }

    public static boolean checkVerifyCodeLength(EditText editText) {
        // Exactly 6 characters are required, so both 5 and 7 fail.
        if (editText.getText().toString().length() != 6) {
            ToastUtils.showShortToast(editText.getContext(), editText.getContext().getString(R.string.lion_toast_verification_code_length_error));
            editText.setTextColor(editText.getContext().getResources().getColor(R.color.lion_common_basic_red));
            return false;
        }
        return true;
    }

    public static boolean checkAccountLength(EditText editText) {
        // Only a minimum applies: 4 or more characters pass, with no upper limit.
        if (editText.getText().toString().length() < 4) {
            ToastUtils.showShortToast(editText.getContext(), editText.getContext().getString(R.string.lion_toast_account_length_error));
            editText.setTextColor(-65536);
            return false;
        }
        return true;
    }
}
