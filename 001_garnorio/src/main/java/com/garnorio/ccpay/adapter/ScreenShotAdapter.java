/*
 * Lists screenshots with name, size and image, and lets one row at a time expand a menu holding
 * delete and share buttons. selectedPosition names the expanded row, or -1 for none; the toggle,
 * delete and share listeners change it and refresh the list, which rebinds every visible row.
 */
package com.garnorio.ccpay.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.ccpay.bean.ImageItemHolder;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.PageUtil;

import java.util.List;

public class ScreenShotAdapter extends ListItemAdapter {

	ScreenShotActionListener listener;

	int selectedPosition = -1;

	public ScreenShotAdapter(Context context, List items, ScreenShotActionListener listener) {
		super(context, items);
		this.listener = listener;
	}

	@Override
	public View createItemView(Context con, int p, View view) {
		return (CommonUtils.inflateView(mContext, R.layout.lion_activity_user_screen_shot_item));
	}

	@Override
	public void bindItemView(Context con, int p, View view) {
		ImageItemHolder item = (ImageItemHolder) items.get(p);
		ImageView icon = (ImageView) view.findViewById(R.id.lion_activity_user_screen_shot_item_icon);
		TextView name = (TextView) view.findViewById(R.id.lion_activity_user_screen_shot_item_name);
		TextView desc = (TextView) view.findViewById(R.id.lion_activity_user_screen_shot_item_desc);
		ImageView arrow = (ImageView) view.findViewById(R.id.lion_activity_user_screen_shot_item_arrow);
		TextView open = (TextView) view.findViewById(R.id.lion_activity_user_screen_shot_item_see);
		name.setText(PageUtil.getName(item.code));
		desc.setText(PageUtil.formatFileSize(item.fileSize));
		// Position and icon are written onto the item on every bind, since a reused row now shows
		// this item.
		icon.setTag(p);
		item.imageView = icon;
		item.position = p;

		View menu = view.findViewById(R.id.lion_activity_user_screen_shot_item_menu);
		menu.setVisibility(selectedPosition == p ? View.VISIBLE : View.GONE);
		arrow.setSelected(selectedPosition == p);
		
		// item.value goes straight to the image loader, unlike the video list, which builds a
		// cache-file path first.
		CommonUtils.displayImage(item.value, icon, CommonUtils.getDefaultDisplayOptions());

		// New listeners are made on each bind, so each captures the item or position shown now
		// rather than the one the row held before.
		view.findViewById(R.id.lion_activity_user_screen_shot_item_content).setOnClickListener(new ScreenShotToggleListener(this, p));
		open.setOnClickListener(new ScreenShotOpenListener(this, item));
		menu.findViewById(R.id.lion_activity_user_screen_shot_item_del).setOnClickListener(new ScreenShotDeleteListener(this, item));
		menu.findViewById(R.id.lion_activity_user_screen_shot_item_share).setOnClickListener(new ScreenShotShareListener(this, item));
	}

	@Override
	public boolean dismissMenu() {
		if (selectedPosition != -1) {
			selectedPosition = -1;
			notifyDataSetChanged();
			return true;
		}
		return false;
	}
}
