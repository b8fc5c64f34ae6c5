/*
 * Binds coupon rows for a list where one coupon can be picked. The constructor resolves the row
 * layout and six child view ids once, createView inflates a row, and bindView fills it from the
 * Coupon2 at that position. The views found in a row are cached in a CouponViewHolder stored as
 * the row's tag. The coupon whose code equals selectedCode gets its icon marked selected, so
 * setSelectedCode has to be called before the list is drawn for the mark to show.
 */
package com.garnorio.ccpay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnorio.ccpay.model.Coupon2;
import com.garnorio.ccpay.util.ToastUtils;

import java.util.List;

/**
 * 可选代金卷适配器
 *
 */
public final class AvaliableCouponAdapter extends ListBaseAdapter {

	/* Coupon child_id resources */
	private int layoutRes;
	private int nameId;
	private int timeId;
	private int gameNameId;
	private int useNoticeId;
	private int iconId;
	private int backLayoutId;
	
	/**
	 * Code of the chosen coupon; starts empty, so no row is marked until setSelectedCode is
	 * called.
	 */
	private String selectedCode = "";

	public AvaliableCouponAdapter(Context context, List items) {
		super(context, items);

		layoutRes = ToastUtils.getResourceId(mContext,
				"activity_avaliable_coupon_item", "layout");
		nameId = ToastUtils.getResourceId(mContext,
				"activity_user_coupon_item_name", "id");
		timeId = ToastUtils.getResourceId(mContext,
				"activity_user_coupon_item_time", "id");
		gameNameId = ToastUtils.getResourceId(mContext,
				"activity_user_coupon_item_game_name", "id");
		useNoticeId = ToastUtils.getResourceId(mContext,
				"activity_user_coupon_item_use_notice", "id");
		iconId = ToastUtils.getResourceId(mContext,
		        "activity_user_coupon_item_iv", "id");
		backLayoutId = ToastUtils.getResourceId(mContext,
		        "layout_back", "id");
	}

	@Override
	public final View createView(Context context, int position) {
		return CommonUtils.inflateView(mContext, layoutRes);
	}
	
	public final void setSelectedCode(String code) {
		selectedCode = code;
	}
	
	@Override
	public final void bindView(Context context, int position, View view) {
		Coupon2 coupon = (Coupon2) items.get(position);
		
		CouponViewHolder holder;
		// A fresh row has no tag yet, while a recycled row already carries its holder, so the
		// findViewById lookups run only once per row view.
		if (view.getTag() == null) {
			holder = new CouponViewHolder();
			view.setTag(holder);

			holder.nameView = (TextView) view.findViewById(nameId);
			holder.timeView = (TextView) view.findViewById(timeId);
			holder.gameNameView = (TextView) view.findViewById(gameNameId);
			holder.useNoticeView = (TextView) view.findViewById(useNoticeId);
			holder.iconView = (ImageView) view.findViewById(iconId);
			holder.backLayout = (LinearLayout) view.findViewById(backLayoutId);
		} else {
			holder = (CouponViewHolder) view.getTag();
		}
		
		holder.nameView.setText(coupon.amount + "元代金券");
		holder.timeView.setText(String.format("有效期至：%s", coupon.expireTime));
		holder.gameNameView.setText(coupon.gameName);
		
		// An empty or null minimum spend is shown as 0.0, so the notice line never ends blank.
		if (TextUtils.isEmpty(coupon.minConsume)) {
			holder.useNoticeView.setText("最低消费金额:\t0.0");
		} else {
			holder.useNoticeView.setText("最低消费金额:\t" + coupon.minConsume);
		}
		
		// The call is made on selectedCode, so a coupon with a null code is simply shown as not
		// selected.
		holder.iconView.setSelected(selectedCode.equals(coupon.code));
		//根据是否有有效期设置背景色
		if (TextUtils.isEmpty(coupon.expireTime) || coupon.expireTime.equals("null")) {
			holder.backLayout.setBackgroundResource(ToastUtils.getResourceId(mContext, "common_yellow", "color"));
		} else {
			holder.backLayout.setBackgroundResource(ToastUtils.getResourceId(mContext, "common_basic_red", "color"));
		}
	}
}
