/*
 * Fills an emoji picker grid from UrlBean items. Each row's layout root is itself an ImageView,
 * and its drawable is found by handing the bean's url to EmojiManager, which returns a resource
 * id.
 */
package com.garnorio.ccpay.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.garnorio.pay.sdk.community.R;
import com.garnorio.ccpay.bean.UrlBean;
import com.garnorio.ccpay.widget.reply.emoji.EmojiManager;

import java.util.List;

public class ReplyEmojiAdapter extends ListItemAdapter {
	public ReplyEmojiAdapter(Context context, List items) {
		super(context, items);
	}

	@Override
	public View createItemView(Context context, int position, View convertView) {
		return CommonUtils.inflateView(context,
				R.layout.lion_fragment_reply_emoji_item);
	}

	@Override
	public void bindItemView(Context context, int position, View itemView) {
		UrlBean bean = (UrlBean) items.get(position);
		// Casts the whole row to ImageView, so the root element of the item layout must be an
		// ImageView.
		ImageView emojiImage = (ImageView) itemView;
		emojiImage.setImageResource(EmojiManager.getInstance().getResId(bean.url));
	}

}
