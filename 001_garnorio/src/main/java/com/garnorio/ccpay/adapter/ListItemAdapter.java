/*
 * Base for the list adapters here: it holds the item list and Context, and its final getView
 * splits row handling into createItemView, called only when no row is reused, and bindItemView,
 * called for every position. Subclasses cast the raw list's items to their own bean type.
 */
package com.garnorio.ccpay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ListItemAdapter extends BaseAdapter {
	protected List items;
	protected Context mContext;
	/**
	 * Set through setOffline; LocalVideoAdapter skips queuing thumbnail loads while it is true.
	 */
	protected boolean offline;

	public ListItemAdapter(Context context, List items) {
		this.items = items;
		this.mContext = context;
	}
 
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public abstract void bindItemView(Context con, int p, View view);

	public abstract View createItemView(Context con, int p, View view);
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = createItemView(mContext, position ,convertView);
		}
		bindItemView(mContext, position, view);
		return view;
	}
	
	/**
	 * Clears the same list object the caller passed in, then drops both references.
	 */
	public void recycle() {
		this.mContext = null;
		if (this.items != null) {
			this.items.clear();
			this.items = null;
		}
	}

	public void setOffline(boolean offline) {
		this.offline = offline;
	}

	/**
	 * Subclasses return true only when they closed an open menu; the base has none to close.
	 */
	public boolean dismissMenu() {
		return false;
	}
}
