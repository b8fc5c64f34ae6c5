/*
 * Lists comment replies as rows with a title, a reply body and a time. bindItemView caches the
 * three text views in a CommentItemHolder tag, then titles each row with a shortened form of the
 * original comment. One date formatter per adapter is shared across every row.
 */
package com.garnorio.ccpay.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garnorio.pay.sdk.msg.R;
import com.garnorio.ccpay.bean.CommentReplyBean;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 系统消息：评论回复列表
 */
public class SystemMsgAdapter2 extends ListItemAdapter {

	/**
	 * Built once in the constructor and reused for every row; the pattern gives minute precision
	 * in the default locale and time zone.
	 */
	private SimpleDateFormat dateFormat;

	public SystemMsgAdapter2(Context context, List items) {
		super(context, items);
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	}

	@Override
	public View createItemView(Context context, int position,
			View convertView) {
		return CommonUtils.inflateView(context,R.layout.lion_fragment_system_msg_item);
	}

	@Override
	public void bindItemView(Context context, int position, View itemView) {
		final CommentReplyBean bean = (CommentReplyBean) items.get(position);
		CommentItemHolder holder;
		// On the first bind of a row, the title is allowed to wrap and the body is capped at 10
		// lines; these settings stay with the recycled view.
		if (itemView.getTag() == null) {
			holder = new CommentItemHolder(this);
			itemView.setTag(holder);
			holder.title = (TextView) itemView.findViewById(R.id.lion_fragment_system_msg_item_title);
			holder.title.setSingleLine(false);
			holder.desc = (TextView) itemView.findViewById(R.id.lion_fragment_system_msg_item_desc);
			holder.desc.setMaxLines(10);
			holder.time = (TextView) itemView.findViewById(R.id.lion_fragment_system_msg_item_time);
		} else {
			holder = (CommentItemHolder) itemView.getTag();
		}
		String comment = bean.comment;
		// Example: a 30-character comment becomes its first 19 characters plus "..." (22 in all),
		// while a comment of exactly 20 characters is shown whole.
		if (comment.length() > 20)
			comment = comment.substring(0, 19) + "...";
		holder.title.setText("关于\"" + comment + "\"的回复");
		holder.desc.setText(bean.replyContent);
		holder.time.setText(dateFormat.format(bean.replyDatetimeStamp));

	}

}
