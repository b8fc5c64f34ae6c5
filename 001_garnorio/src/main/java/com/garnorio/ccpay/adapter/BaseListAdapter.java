package com.garnorio.ccpay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base for list adapters over a typed list: a row is made once by createView and filled by
 * bindView on every getView.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
	protected Context mContext;
	protected List<T> mEntities;

	public BaseListAdapter(Context context, List<T> entities) {
		this.mContext = context;
		this.mEntities = entities;
	}

	@Override
	public int getCount() {
		return mEntities.size();
	}

	@Override
	public T getItem(int position) {
		return mEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = createView(mContext, position, convertView);
		}
		bindView(mContext, position, view);
		return view;
	}

	public abstract View createView(Context context, int position, View contentView);

	public abstract void bindView(Context context, int position, View convertView);
}
