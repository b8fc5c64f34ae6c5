/*
 * Shows each NumberGroupBean as a single line with its name. The one text view is found when a row
 * is first bound and cached in a GameCardHolder kept as the row's tag.
 */
package com.garnorio.ccpay.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.bean.NumberGroupBean;
import com.garnorio.pay.sdk.user.R;

import java.util.List;

public class GameCardAdapter extends ListItemAdapter {

	public GameCardAdapter(Context context, List items) {
		super(context, items);
	}

	@Override
	public View createItemView(Context con, int p, View view) {
		return CommonUtils.inflateView(con, R.layout.lion_layout_game_card_list_item);
	}

	@Override
	public void bindItemView(Context con, int p, View view) {
		GameCardHolder holder;
		if (view.getTag() == null) {
			holder = new GameCardHolder(this);
			view.setTag(holder);
			holder.typeView = (TextView) view.findViewById(R.id.lion_layout_game_card_type);
		} else {
			holder = (GameCardHolder) view.getTag();
		}

		// The item is read only after the holder is settled, so a reused row just receives new
		// text.
		NumberGroupBean item = (NumberGroupBean)this.items.get(p);

		holder.typeView.setText(item.name);
	}
}
