/*
 * Base for the list adapters in this package. It holds a context and an item list and answers
 * count, item and position-as-id from that list. Its final getView calls createView only when no
 * recycled view is passed, then always calls bindView, so subclasses must set every row field on
 * each bind.
 */
package com.garnorio.ccpay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类
 */
public abstract class ListBaseAdapter extends BaseAdapter {

	protected Context mContext;
	protected List items;

	public static boolean supportsMultiSelect() {
		return false;
	}

	public ListBaseAdapter(Context context, List items) {
		this.items = items;
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewGroup) {
		if (view == null) {
			view = createView(mContext, i);
		}
		bindView(mContext, i, view);
		return view;
	}

	/**
	 * 创建列表项所对应的视图
	 */
	public abstract View createView(Context context, int i);

	/**
	 * 绑定视图
	 */
	public abstract void bindView(Context context, int i, View view);

	public void clear() {
		// clear empties the shared list in place before dropping it, so nothing may call getCount
		// afterwards.
		mContext = null;
		if (items != null) {
			items.clear();
			items = null;
		}
	}
}
