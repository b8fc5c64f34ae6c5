/*
 * Lists GiftBean entries by handing each one to the GiftInfoItemLayout inside its row through
 * setEntityGiftBean, leaving the display of the gift's fields to that layout; the layout view is
 * looked up again on every bind.
 */
package com.garnorio.ccpay.adapter;

import android.content.Context;
import android.view.View;

import com.garnorio.ccpay.bean.GiftBean;
import com.garnorio.ccpay.widget.GiftInfoItemLayout;
import com.garnorio.pay.sdk.welfare.R;

import java.util.List;

public class GiftAdapter extends ListItemAdapter {
	public GiftAdapter(Context context, List items) {
		super(context, items);
	}

	@Override
	public View createItemView(Context con, int p, View view) {
		return CommonUtils.inflateView(mContext, R.layout.lion_layout_gift_item);
	}

	@Override
	public void bindItemView(Context con, int p, View view) {
		final GiftBean item = (GiftBean) items.get(p);
		GiftInfoItemLayout itemLayout = (GiftInfoItemLayout) view.findViewById(R.id.lion_layout_gift_item);
		itemLayout.setEntityGiftBean(item);
	}
}
