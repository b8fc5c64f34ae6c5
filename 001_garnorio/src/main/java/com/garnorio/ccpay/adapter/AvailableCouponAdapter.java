/*
 * Fills coupon rows from CouponBean entries through BaseListAdapter's createView and bindView
 * pair. createView inflates a fresh row, and bindView fills it, keeping the row's child views in a
 * holder stored as the view's tag. A selected coupon id, set from outside, decides which row's
 * icon shows the selected state, and each row's background depends on whether the coupon has an
 * expiry value.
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

/**
 * 选择优惠券适配器
 */

public class AvailableCouponAdapter extends BaseListAdapter<CouponBean> {
	/**
     * 选中id
     */
    private String selectedId = "";

    public AvailableCouponAdapter(Context context, List<CouponBean> entities) {
        super(context, entities);
    }
    
    @Override
    public View createView(Context context, int position,
    		View contentView) {
        // Position and the recycled view are ignored: every call returns a newly inflated row, and
        // bindView fills it.
        return CommonUtils.inflateView(mContext, R.layout.lion_activity_available_coupon_item);
    }

    /**
     * Does not redraw by itself; the highlight moves only when rows are bound again, such as after
     * notifyDataSetChanged. A coupon matches when its couponCode equals this id.
     */
    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    @Override
    public void bindView(Context context, int position,
    		View convertView) {
        final CouponBean data = mEntities.get(position);

        CouponViewHolder viewHolder;
        // A row without a tag has not been bound before, so the child lookups run once and the
        // holder is attached; later binds of that row reuse it.
        if (convertView.getTag() == null){
            viewHolder = new CouponViewHolder();
            convertView.setTag(viewHolder);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.lion_activity_user_coupon_item_name);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.lion_activity_user_coupon_item_time);
            viewHolder.gameNameView = (TextView) convertView.findViewById(R.id.lion_activity_user_coupon_item_game_name);
            viewHolder.noticeView = (TextView) convertView.findViewById(R.id.lion_activity_user_coupon_item_use_notice);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.lion_activity_user_coupon_item_iv);
            viewHolder.contentView = (LinearLayout) convertView.findViewById(R.id.lion_activity_user_coupon_item_content);
        } else {
            viewHolder = (CouponViewHolder) convertView.getTag();
        }
        viewHolder.nameView.setText(mContext.getString(R.string.lion_text_game_coupon_1, String.valueOf(data.balance)));
        viewHolder.timeView.setText(mContext.getString(R.string.lion_text_game_coupon_2, data.expiryDatetime));
        viewHolder.gameNameView.setText(data.packageTitle);
        // When limitValues is null or empty, the notice shows "0.0" instead.
        String money = "0.0";
        if(!TextUtils.isEmpty(data.limitValues)){
        	money = data.limitValues;
        }
        viewHolder.noticeView.setText(mContext.getString(R.string.lion_text_game_coupon_3, money));
        // The comparison is made from selectedId's side, so selectedId must be non-null while
        // couponCode may be null.
        viewHolder.iconView.setSelected(selectedId.equals(data.couponCode));

        //根据是否有过期时间来决定背景颜色
        if (!TextUtils.isEmpty(data.expiryDatetime) && !data.expiryDatetime.equals("null")) {
            viewHolder.contentView.setBackgroundResource(R.color.lion_common_basic_red);
        } else {
            viewHolder.contentView.setBackgroundResource(R.color.lion_common_yellow);
        }
    }

    private class CouponViewHolder{
        TextView nameView;
        TextView timeView;
        TextView gameNameView;
        TextView noticeView;
        ImageView iconView;
        LinearLayout contentView;
    }
}
