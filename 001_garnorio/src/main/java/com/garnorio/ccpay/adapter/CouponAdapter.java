/*
 * Lists CouponBean coupons with amount, expiry, game title and a usage limit, marks the coupon
 * whose couponCode equals the selected id, and colors each row by whether an expiry is present.
 * Child views are cached in a CouponHolder kept as the row's tag. The selected id is read only
 * during bind, so setSelectedId needs a following notifyDataSetChanged before the mark moves.
 */
package com.garnorio.ccpay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnorio.ccpay.bean.CouponBean;
import com.garnorio.pay.sdk.user.R;

import java.util.List;

public class CouponAdapter extends ListItemAdapter {
	
	/**
	 * Starts empty, so nothing is marked until setSelectedId is called, except a coupon whose own
	 * code is also empty.
	 */
	private String selectedId = "";
	
	public void setSelectedId(String code) {
		selectedId = code;
	}

	public CouponAdapter(Context context, List items) {
		super(context, items);
	}

	@Override
	public View createItemView(Context con, int p, View view) {
		return (CommonUtils.inflateView(mContext, R.layout.lion_activity_available_coupon_item));
	}

	@Override
	public void bindItemView(Context con, int p, View view) {
		
		CouponBean item = (CouponBean) items.get(p);
		
		CouponHolder holder;
		// A row with no tag was just inflated, so its child views are found and cached once here;
		// a reused row brings its holder along.
		if (view.getTag() == null) {
			holder = new CouponHolder(this);
			view.setTag(holder);
			holder.titleView = (TextView) view.findViewById(R.id.lion_activity_user_coupon_item_name);
			
			holder.timeView = (TextView) view.findViewById(R.id.lion_activity_user_coupon_item_time);
			
			holder.gameNameView = (TextView) view.findViewById(R.id.lion_activity_user_coupon_item_game_name);
			
			holder.noticeView = (TextView) view.findViewById(R.id.lion_activity_user_coupon_item_use_notice);
			
			holder.iconView = (ImageView) view.findViewById(R.id.lion_activity_user_coupon_item_iv);
			
			holder.contentView = (LinearLayout) view.findViewById(R.id.lion_activity_user_coupon_item_content);
		} else {
			holder = (CouponHolder) view.getTag();
		}
		
		holder.titleView.setText(mContext.getString(R.string.lion_text_game_coupon_1, String.valueOf(item.balance)));
		
		holder.timeView.setText(mContext.getString(R.string.lion_text_game_coupon_2, item.expiryDatetime));
		
		holder.gameNameView.setText(item.packageTitle);
		
		String value = "0.0";
		if(!TextUtils.isEmpty(item.limitValues)) {
			value = item.limitValues;
		}
		holder.noticeView.setText(mContext.getString(R.string.lion_text_game_coupon_3, value));
		
		holder.iconView.setSelected(selectedId.equals(item.couponCode));

		// The literal text "null" counts as no expiry: an expiry of "null" or "" gives the yellow
		// background, while any other text gives red.
		if (!TextUtils.isEmpty(item.expiryDatetime) && !item.expiryDatetime.equals("null")) {
			holder.contentView.setBackgroundResource(R.color.lion_common_basic_red);
		} else {
			holder.contentView.setBackgroundResource(R.color.lion_common_yellow);
		}
	}
}
