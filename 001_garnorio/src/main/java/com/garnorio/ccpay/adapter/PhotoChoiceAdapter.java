/*
 * Adapts a photo picker grid where position 0 is a fixed camera tile and every later position is a
 * TagItem photo with an optional check mark. Each bound view gets a PositionClickListener that
 * reports its position, including 0, to the CardTypeSelectCallback, which recycle clears. Photos
 * load through ImageLoader2 with a TagImageLoadingListener, which relies on the URI tag set here.
 */
package com.garnorio.ccpay.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.bean.TagItem;
import com.garnorio.ccpay.util.ImageLoader2;

import java.util.List;

/**
 * 适用于图片选择的适配器
 * 
 */
public class PhotoChoiceAdapter extends ListItemAdapter {
	// 是否显示进行选择
	private boolean showCheck = true;
	CardTypeSelectCallback listener;

	/**
	 * @param listener
	 *            条目点击的监听器
	 */
	public PhotoChoiceAdapter(Context context, List dataList,
			CardTypeSelectCallback listener) {
		super(context, dataList);
		this.listener = listener;
	}

	public PhotoChoiceAdapter setShowCheck(boolean showCheck) {
		this.showCheck = showCheck;
		return this;
	}

	@Override
	public int getItemViewType(int position) {
		// Only position 0 is type 0 (camera), so items.get(0) is never cast to TagItem, while each
		// later element must be one.
		int value = 0;
		if (position > 0) {
			value = 1;
		}
		return value;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View createItemView(Context context, int position, View itemView) {
		View view = null;
		switch (getItemViewType(position)) {
		case 0:
			view = CommonUtils.inflateView(mContext,
					R.layout.lion_activity_choice_photo_camera);
			break;
		default:
			view = CommonUtils.inflateView(mContext,
					R.layout.lion_activity_choice_photo_item);
			break;
		}
		return view;
	}

	@Override
	public void bindItemView(Context context, final int position, View itemView) {
		switch (getItemViewType(position)) {
		case 0:
			break;
		default:
			bindPhotoItem(context, position, itemView);
			break;
		}
		itemView.setOnClickListener(new PositionClickListener(this,position));
	}

	private void bindPhotoItem(Context context, int position, View itemView) {
		TagItem tagItem = (TagItem) items.get(position);
		ImageView checkView = (ImageView) itemView
				.findViewById(R.id.lion_activity_community_choice_photo_item_check);
		if (showCheck) {
			checkView.setImageResource(R.drawable.lion_common_tick_selector);
			checkView.setVisibility(View.VISIBLE);
			checkView.setSelected(tagItem.checked);
		} else {
			checkView.setVisibility(View.GONE);
		}
		ImageView imageView = (ImageView) itemView
				.findViewById(R.id.lion_activity_community_choice_photo_item_icon);
		// Tags the view with the URI before loading so the listener can ignore results that arrive
		// after this view has been rebound to another photo.
		imageView.setTag(tagItem.value);
		ImageLoader2.loadImage(mContext, tagItem.value, new TagImageLoadingListener(
				this, imageView));
	}

	@Override
	public void recycle() {
		super.recycle();
		listener = null;
	}


}
