/*
 * Static helpers for form fields. The validators show a toast and recolour the field on failure.
 * The binders attach this package's clear-button, visibility, colour-reset and password-toggle
 * listeners.
 */
package com.garnorio.ccpay.util;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.garnorio.ccpay.sdk.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 输入辅助类
 * 
 *
 */
public class InputViews {
	/**
	 * Trims surrounding whitespace. The validators below measure the raw, untrimmed text instead.
	 */
	public static String getText(EditText e) {
		return e.getText().toString().trim();
	}
	public static boolean validatePassword(EditText e) {
		boolean ok = true;
		int len = e.getText().toString().length();
		// Accepts 6 to 16 characters inclusive, so 5 or 17 characters fail.
		if (len < 6 || len > 16) {
			ok = false;
			ToastUtil.showShortToast(e.getContext(), e.getContext().getString(R.string.lion_toast_pwd_length_error));
			// The error colour stays until something resets it, such as a TextColorWatcher bound
			// with bindTextColor.
			e.setTextColor(0xFFD33D3E);
		}
		return ok;
	}
	public static void bindClearButton(View button, EditText e) {
		bindClearButtonWithListener(button, e, null);
	}
	public static void bindClearButtonWithListener(View button, EditText e, OnClickListener listener) {
		button.setOnClickListener(new ClearOnClickListener(button, e, listener));
	}
	public static void bindClearVisibility(View button, EditText e) {
		e.addTextChangedListener(new ClearButtonVisibilityWatcher(button));
	}
	public static void bindDefaultTextColor(TextView tv) {
		bindTextColor(tv, Color.BLACK);
	}
	public static void bindTextColor(TextView tv, int color) {
		tv.addTextChangedListener(new TextColorWatcher(tv, color));
	}
	public static void moveCursorToEnd(EditText text) {
		// Equal start and end values leave a bare caret after the last character.
		text.setSelection(text.getText().length(), text.getText().length());
	}
	public static boolean validatePhone(TextView tv) {
		boolean valid = true;
		String s = tv.getText().toString();
    	// Requires eleven digits starting with 1 and then 3 to 9. For example, 13812345678 passes
    	// and 12812345678 fails.
    	String telRegex = "^(1[3-9])\\d{9}$";
    	Pattern p = Pattern.compile(telRegex);
    	Matcher m = p.matcher(s);
    	if (!m.matches()) {
    		valid = false;
    		tv.setTextColor(Color.RED);
    		ToastUtil.showShortToast(tv.getContext(), "电话号码输入有误~");
    	}
		return valid;
	}
	public static void bindPasswordToggle(View button, EditText e) {
		button.setOnClickListener(new PasswordToggleListener(e));
	}
	public static String lastElevenChars(String s) {
		// Null or empty input gives an empty result. Longer input keeps only its last 11
		// characters, so +8613812345678 becomes 13812345678.
		if (TextUtils.isEmpty(s)) {
			return "";
		} else {
			if (s.length() > 11) {
				s = s.substring(s.length() - 11);
			}
			return s;
		}
	}
	public static boolean validateVerificationCode(EditText e) {
		boolean ok = true;
		int len = e.getText().toString().length();
		// Only exactly six characters pass.
		if (len != 6) {
			ok = false;
			ToastUtil.showShortToast(e.getContext(), e.getContext().getString(R.string.lion_toast_verification_code_length_error));
			e.setTextColor(e.getContext().getResources().getColor(R.color.lion_common_basic_red));
		}
		return ok;
	}
	public static boolean validateAccount(EditText e) {
		boolean ok = true;
		int len = e.getText().toString().length();
		// Four or more characters pass, and there is no upper bound.
		if (len < 4) {
			ok = false;
			ToastUtil.showShortToast(e.getContext(), e.getContext().getString(R.string.lion_toast_account_length_error));
			e.setTextColor(Color.RED);
		}
		return ok;
	}
}
