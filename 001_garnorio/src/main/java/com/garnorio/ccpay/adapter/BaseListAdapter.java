/*
 * Typed base for list adapters: ListItemAdapter's row hooks are final and forward to createView
 * and bindView, so subclasses implement only those two. dismissMenu goes to clearSelection, whose
 * default says nothing was open.
 */
package com.garnorio.ccpay.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * A ListItemAdapter over a typed list: subclasses inflate rows in createView and fill them in
 * bindView; clearSelection closes an open row menu (the list's dismissMenu).
 */
public abstract class BaseListAdapter<T> extends ListItemAdapter {
	/**
	 * The list reference given to the constructor, the same one passed to the superclass.
	 */
	protected List<T> mEntities;

	public BaseListAdapter(Context context, List<T> entities) {
		super(context, entities);
		mEntities = entities;
	}

	public abstract View createView(Context context, int position, View contentView);

	public abstract void bindView(Context context, int position, View convertView);

	@Override
	public final View createItemView(Context con, int p, View view) {
		return createView(con, p, view);
	}

	@Override
	public final void bindItemView(Context con, int p, View view) {
		bindView(con, p, view);
	}

	/**
	 * 关闭展开的菜单，关闭了一个时返回 true
	 */
	public boolean clearSelection() {
		// Default with no menu to close, so it answers false.
		return false;
	}

	@Override
	public boolean dismissMenu() {
		return clearSelection();
	}
}
