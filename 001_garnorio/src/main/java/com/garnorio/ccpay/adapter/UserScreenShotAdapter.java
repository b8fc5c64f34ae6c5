/*
 * Lists screenshot images with a name, a size and a thumbnail, lets one row's action menu be open
 * at a time, and forwards actions to a ScreenShotListener. selectedPosition holds the open row, or
 * -1 for none. Clicking a row toggles it and rebinds every row, and bindView shows the menu and
 * the selected arrow only on the matching row. Delete and share pass the row's ImageEntry on and
 * then close the menu.
 */
package com.garnorio.ccpay.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.ccpay.model.ImageEntry;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.PageUtil;

import java.util.List;

public class UserScreenShotAdapter extends BaseListAdapter<ImageEntry> {
	/**
	 * 选中的位置
	 */
	private int selectedPosition = -1;
	private ScreenShotListener listener;

	public UserScreenShotAdapter(Context context, List<ImageEntry> entities, ScreenShotListener listener) {
		super(context, entities);
		this.listener = listener;
	}

	@Override
	public View createView(Context context, int position, View contentView) {
		return CommonUtils.inflateView(mContext, R.layout.lion_activity_user_screen_shot_item);
	}

	@Override
	public void bindView(Context context, final int position, View convertView) {
		final ImageEntry data = mEntities.get(position);

		ImageView iconView = (ImageView) convertView.findViewById(R.id.lion_activity_user_screen_shot_item_icon);
		TextView nameView = (TextView) convertView.findViewById(R.id.lion_activity_user_screen_shot_item_name);
		TextView descView = (TextView) convertView.findViewById(R.id.lion_activity_user_screen_shot_item_desc);
		ImageView arrowView = (ImageView) convertView.findViewById(R.id.lion_activity_user_screen_shot_item_arrow);
		TextView seeView = (TextView) convertView.findViewById(R.id.lion_activity_user_screen_shot_item_see);

		nameView.setText(PageUtil.getName(data.title));
		descView.setText(PageUtil.formatFileSize(data.length));

		// Each bind records the current thumbnail view and position in the entry, so holders of
		// the ImageEntry can reach the view its row now shows.
		iconView.setTag(position);
		data.imageView = iconView;
		data.position = position;

		View menuView = convertView.findViewById(R.id.lion_activity_user_screen_shot_item_menu);
		menuView.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
		arrowView.setSelected(selectedPosition == position);

		CommonUtils.displayImage(data.url, iconView, CommonUtils.getDefaultDisplayOptions());

		// 点击准备删除
		convertView.findViewById(R.id.lion_activity_user_screen_shot_item_content).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//重复点击则取消点击不显示
				if (selectedPosition != position) {
					selectedPosition = position;
				} else {
					selectedPosition = -1;
				}
				notifyDataSetChanged();

				if (listener != null) {
					listener.onSelect(position);
				}
			}
		});

		// 点击预览大图
		seeView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (listener != null) {
					listener.onPreview(data);
				}
			}
		});

		//删除
		menuView.findViewById(R.id.lion_activity_user_screen_shot_item_del).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (listener != null) {
					listener.onDelete(data);
					clearSelection();
				}
			}
		});

		//分享
		menuView.findViewById(R.id.lion_activity_user_screen_shot_item_share).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (listener != null) {
					listener.onShare(data);
					clearSelection();
				}
			}
		});
	}

	@Override
	public boolean clearSelection() {
		// Redraws only when a menu was open, and returns whether it was.
		boolean update = false;
		if (selectedPosition != -1) {
			selectedPosition = -1;
			update = true;
		}
		if (update) {
			notifyDataSetChanged();
		}
		return update;
	}

	public interface ScreenShotListener {
		void onSelect(int position);
		void onPreview(ImageEntry entity);
		void onDelete(ImageEntry entity);
		void onShare(ImageEntry entity);
	}

}
