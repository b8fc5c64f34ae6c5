/*
 * ListView adapter that shows each string as a plain TextView with 16dp text and 10dp padding. It
 * copies the given list when constructed and reuses recycled rows.
 */
package com.garnorio.ccpay.dialog;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garnorio.ccpay.sdk.R;

import java.util.ArrayList;
import java.util.List;

class StringListAdapter extends BaseAdapter {
	private ArrayList items;
	private int horizontalPadding;
	private Context mContext;
	private int verticalPadding;

	public StringListAdapter(Context context, List arrs) {
		this.mContext = context;
		this.items = new ArrayList();
		// addAll copies the elements, so later changes to the caller's list do not reach the
		// adapter; a null list throws here.
		this.items.addAll(arrs);
		this.horizontalPadding = CommonUtils.dpToPx(this.mContext, 10.0f);
		this.verticalPadding = CommonUtils.dpToPx(this.mContext, 10.0f);
	}

	public int getCount() {
		return this.items.size();
	}

	public String getItemText(int position) {
		// The cast throws ClassCastException for any element that is not a String.
		return (String) this.items.get(position);
	}

	public Object getItem(int position) {
		return getItemText(position);
	}

	public long getItemId(int position) {
		return (long) position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView;
		// Styling is applied only when a row is created; a recycled convertView already carries it
		// and only gets new text.
		if (convertView == null) {
			textView = new TextView(this.mContext);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
			textView.setTextColor(
					this.mContext.getResources().getColor(R.color.lion_common_black));
			textView.setPadding(this.horizontalPadding, this.verticalPadding, this.horizontalPadding, this.verticalPadding);
		} else {
			textView = (TextView) convertView;
		}
		textView.setText(getItemText(position));
		return textView;
	}
}
