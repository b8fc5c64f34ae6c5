/*
 * Shows a list of game recharge card types, one text row per NumberBean. Rows are inflated by
 * createItemView and filled by bindItemView, which caches the row's text view in a GameCardHolder
 * stored as the view's tag.
 */
package com.garnorio.ccpay.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garnorio.pay.sdk.user.R;
import com.garnorio.ccpay.bean.NumberBean;

import java.util.List;

/**
 * 游戏充值卡Apapter
 */
public class GameCardAdapter2 extends ListItemAdapter {
	public GameCardAdapter2(Context context, List items) {
		super(context, items);
	}

	@Override
	public View createItemView(Context context, int position,
								  View convertView) {
		return CommonUtils.inflateView(context, R.layout.lion_layout_game_card_list_item);
	}

	@Override
	public void bindItemView(Context context, int position, View itemView) {
		// The items list must hold NumberBean objects; any other type fails this cast.
		NumberBean bean = (NumberBean) items.get(position);

		GameCardHolder holder;
		// A missing tag means the row has not been bound before, so the text view is looked up
		// once and cached; recycled rows take the cached holder instead.
		if (itemView.getTag() == null) {
			holder = new GameCardHolder(this);
			itemView.setTag(holder);
			holder.typeView = (TextView) itemView
					.findViewById(R.id.lion_layout_game_card_type);
		} else {
			holder = (GameCardHolder) itemView.getTag();
		}
		holder.typeView.setText(bean.name);
	}
}
