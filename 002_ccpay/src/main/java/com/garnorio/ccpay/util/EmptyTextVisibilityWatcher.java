/*
 * Shows a view only while the watched text is non-empty: after each edit it sets the view
 * invisible, keeping its layout space, for empty text and visible otherwise.
 */
package com.garnorio.ccpay.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

public final class EmptyTextVisibilityWatcher implements TextWatcher {
	private final View view;

	public EmptyTextVisibilityWatcher(View view) {
		this.view = view;
	}

	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public final void afterTextChanged(Editable s) {
		if (TextUtils.isEmpty(s)) {
			// 4 is View.INVISIBLE and 0 is View.VISIBLE.
			this.view.setVisibility(4);
		} else {
			this.view.setVisibility(0);
		}
	}
}
