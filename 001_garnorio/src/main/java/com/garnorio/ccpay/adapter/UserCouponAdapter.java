/*
 * Lists the user's CouponInfo coupons with amount, expiry date, game title and usage limit, and
 * styles each row by its status code. Views are looked up on every bind. Each of the three status
 * cases sets the badge image, the title color and the background together.
 */
package com.garnorio.ccpay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnorio.ccpay.bean.CouponInfo;
import com.garnorio.ccpay.util.DateUtil;
import com.garnorio.pay.sdk.user.R;

import java.util.List;

public class UserCouponAdapter extends ListItemAdapter {

	public UserCouponAdapter(Context context, List items) {
		super(context, items);
	}

	@Override
	public View createItemView(Context context, int p, View view) {
		return CommonUtils.inflateView(mContext, R.layout.lion_activity_user_coupon_item);
	}

	@Override
	public void bindItemView(Context context, int p, View view) {
		CouponInfo item = (CouponInfo) items.get(p);
		
		// 游戏抵用券名称（金额）
		TextView couponName = (TextView) view.findViewById(R.id.lion_activity_user_coupon_item_name);
		
		// 游戏抵用券日期
		TextView couponUseTime = (TextView) view.findViewById(R.id.lion_activity_user_coupon_item_time);
		
		// 游戏名称
		TextView gameName = (TextView) view.findViewById(R.id.lion_activity_user_coupon_item_game_name);
		
		// 游戏抵用券使用限制
		TextView useNotice = (TextView) view.findViewById(R.id.lion_activity_user_coupon_item_use_notice);
		
		ImageView status = (ImageView) view.findViewById(R.id.lion_activity_user_coupon_item_status);
		
		LinearLayout llBack = (LinearLayout) view.findViewById(R.id.lion_layout_back);
		
		// couponBalance goes into the format as it is, while the expiry comes from item.time
		// through DateUtil.formatDate with the flag set to true.
		couponName.setText(context.getResources().getString(R.string.lion_text_game_coupon_1, item.couponBalance));
		
		couponUseTime.setText(mContext.getString(R.string.lion_text_game_coupon_2, DateUtil.formatDate(item.time, true)));
		
		gameName.setText(item.packageTitle);
		
		// A null or empty limitValue is shown as "0.0".
		String value = "0.0";
		if(!TextUtils.isEmpty(item.limitValue)) {
			value = item.limitValue;
		}
		useNotice.setText(mContext.getString(R.string.lion_text_game_coupon_3, value));
		
		// Status 0 gets no badge on yellow; 1 gets the lion_user_coupon_soon_out_data badge on
		// red; 2 gets the lion_user_coupon_be_out_data badge with a black title on deep gray.
		switch(item.status) {
			case 0:
				// Resource id 0 clears any badge left over from a reused row.
				status.setImageResource(0);
				gameName.setTextColor(mContext.getResources().getColor(R.color.lion_common_basic_red));
				llBack.setBackgroundResource(R.color.lion_common_yellow);
				break;
			case 1:
				status.setImageResource(R.drawable.lion_user_coupon_soon_out_data);
				gameName.setTextColor(mContext.getResources().getColor(R.color.lion_common_basic_red));
				llBack.setBackgroundResource(R.color.lion_common_basic_red);
				break;
			case 2:
				status.setImageResource(R.drawable.lion_user_coupon_be_out_data);
				gameName.setTextColor(mContext.getResources().getColor(R.color.lion_common_black));
				llBack.setBackgroundResource(R.color.lion_common_gray_deep);
				break;
		}
	}
}
