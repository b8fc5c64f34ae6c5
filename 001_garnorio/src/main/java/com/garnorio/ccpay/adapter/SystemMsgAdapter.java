/*
 * Lists PopupBean messages with title, summary and creation time, and on a tap opens the message's
 * detail link in a web page. Child views are cached in a SystemMsgHolder kept as the row's tag.
 */
package com.garnorio.ccpay.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.bean.PopupBean;
import com.garnorio.pay.sdk.msg.R;

import java.util.List;

public class SystemMsgAdapter extends ListItemAdapter {
	public SystemMsgAdapter(Context context, List items) {
		super(context, items);
	}

	@Override
	public View createItemView(Context con, int p, View view) {
		return (CommonUtils.inflateView(con, R.layout.lion_fragment_system_msg_item));
	}

	@Override
	public void bindItemView(Context con, int p, View view) {
		final PopupBean item = (PopupBean) this.items.get(p);
		SystemMsgHolder holder;
		// Only a freshly inflated row lacks a tag, so the lookups run once per row, and later
		// binds reuse the holder.
		if (view.getTag() == null) {
			holder = new SystemMsgHolder(this);
			view.setTag(holder);
			holder.titleView = (TextView) view.findViewById(R.id.lion_fragment_system_msg_item_title);
			holder.descView = (TextView) view.findViewById(R.id.lion_fragment_system_msg_item_desc);
			holder.timeView = (TextView) view.findViewById(R.id.lion_fragment_system_msg_item_time);
		} else {
			holder = (SystemMsgHolder) view.getTag();
		}

		holder.titleView.setText(item.title);
		holder.descView.setText(item.summary);
		holder.timeView.setText(item.createDatetime);
		// A new listener on each bind keeps the tap tied to the message the row now shows.
		view.setOnClickListener(new SystemMsgClickListener(this, item));
	}
}
