/*
 * Lists local video files with name, size and a cached thumbnail, and lets one row at a time open
 * a menu. selectedPosition holds the open row, or -1 for none; the toggle and delete listeners
 * change it and call notifyDataSetChanged, which rebinds every visible row. Missing thumbnails are
 * queued on the ThumbnailThread passed in, unless offline is set.
 */
package com.garnorio.ccpay.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.ccpay.app.ThumbnailThread;
import com.garnorio.ccpay.bean.ImageItemHolder;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.PageUtil;

import java.io.File;
import java.util.List;

public class LocalVideoAdapter extends ListItemAdapter {

	LocalVideoActionListener listener;

	int selectedPosition = -1;

	private ThumbnailThread videoLoader;

	public LocalVideoAdapter(Context context, List items, LocalVideoActionListener listener, ThumbnailThread thumbs) {
		super(context, items);
		this.listener = listener;
		this.videoLoader = thumbs;
	}

	@Override
	public View createItemView(Context con, int p, View view) {
		return CommonUtils.inflateView(mContext, R.layout.lion_activity_user_local_video_item);
	}

	@Override
	public void bindItemView(Context con, int p, View view) {
		ImageItemHolder item = (ImageItemHolder) items.get(p);
		final ImageView icon = (ImageView) view.findViewById(R.id.lion_activity_user_local_video_item_icon);
		TextView name = (TextView) view.findViewById(R.id.lion_activity_user_local_video_item_name);
		TextView desc = (TextView) view.findViewById(R.id.lion_activity_user_local_video_item_desc);
		ImageView arrow = (ImageView) view.findViewById(R.id.lion_activity_user_local_video_item_arrow);
		TextView post = (TextView) view.findViewById(R.id.lion_activity_user_local_video_item_post);
		name.setText(PageUtil.getName(item.code));
		desc.setText(PageUtil.formatFileSize(item.fileSize));
		// The icon's tag and the item both record the current position and view, rewritten on each
		// bind because a reused row now shows another item.
		icon.setTag(p);
		item.imageView = icon;
		item.position = p;

		// The thumbnail is a file named by item.value in the app cache directory; when it is
		// absent, the image is still requested from that path and the item is queued for loading.
		File dis = new File(mContext.getCacheDir(), item.value);
		if (!dis.exists()) {
			if (!offline) {
				videoLoader.enqueue(item);
			}
		}
		// Uri.fromFile encodes the path, and Uri.decode turns it back into plain text before
		// display.
		String uri = Uri.fromFile(dis).toString();
		CommonUtils.displayImage(Uri.decode(uri), icon, CommonUtils.getDefaultDisplayOptions());

		View buttons = view.findViewById(R.id.lion_activity_user_local_video_item_menu);
		buttons.setVisibility(selectedPosition == p ? View.VISIBLE : View.GONE);
		arrow.setSelected(selectedPosition == p);

		view.findViewById(R.id.lion_activity_user_local_video_item_content).setOnClickListener(new LocalVideoToggleListener(this, p));
		post.setOnClickListener(new LocalVideoPostListener(this, item));
		icon.setOnClickListener(new LocalVideoPlayListener(this, item));
		// Delete is bound to the whole menu container, so a tap anywhere in the open menu counts
		// as delete.
		buttons.setOnClickListener(new LocalVideoDeleteListener(this, item));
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
