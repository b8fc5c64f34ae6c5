/*
 * Shows a user's coupons, one row per Coupon. bindView looks up the row's views by resource name
 * on every bind and writes the name, expiry date, game name and minimum spend. It then styles the
 * status icon, the game-name color and the row background from coupon.status. Layout, ID, color
 * and drawable names are all resolved at runtime through ToastUtils.getResourceId.
 */
package com.garnorio.ccpay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnorio.ccpay.model.Coupon;
import com.garnorio.ccpay.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class CouponAdapter extends ListBaseAdapter {
    public CouponAdapter(Context context, List list) {
        super(context, list);
    }

    @Override // com.garnorio.ccpay.adapter.ListBaseAdapter
    public final View createView(Context context, int i) {
        // The ID is resolved from the context argument and inflation uses mContext.
        // ListBaseAdapter's getView passes mContext, so both are the same object.
        return CommonUtils.inflateView(this.mContext, ToastUtils.getResourceId(context, "activity_user_coupon_item", "layout"));
    }

    @Override // com.garnorio.ccpay.adapter.ListBaseAdapter
    public final void bindView(Context context, int i, View view) {
        Coupon coupon = (Coupon) this.items.get(i);
        TextView textView = (TextView) view.findViewById(ToastUtils.getResourceId(context, "activity_user_coupon_item_name", "id"));
        TextView textView2 = (TextView) view.findViewById(ToastUtils.getResourceId(context, "activity_user_coupon_item_time", "id"));
        TextView textView3 = (TextView) view.findViewById(ToastUtils.getResourceId(context, "activity_user_coupon_item_game_name", "id"));
        TextView textView4 = (TextView) view.findViewById(ToastUtils.getResourceId(context, "activity_user_coupon_item_use_notice", "id"));
        ImageView imageView = (ImageView) view.findViewById(ToastUtils.getResourceId(context, "activity_user_coupon_item_status", "id"));
        LinearLayout linearLayout = (LinearLayout) view.findViewById(ToastUtils.getResourceId(context, "layout_back", "id"));
        textView.setText(coupon.name);
        // time is read as epoch milliseconds, and only the date part is shown, in the device's
        // default time zone.
        textView2.setText(String.format("有效期至：%s", new SimpleDateFormat("yyyy-MM-dd").format(new Date(coupon.time))));
        textView3.setText(coupon.gameName);
        // TextUtils.isEmpty is true for both null and an empty string, so either case shows 0.0
        // after the label rather than a blank.
        if (TextUtils.isEmpty(coupon.minConsume)) {
            textView4.setText("最低消费金额：\t0.0");
        } else {
            textView4.setText(new StringBuilder("最低消费金额：\t").append(coupon.minConsume).toString());
        }
        // Each handled status sets all three of image, text color and background, so a recycled
        // row does not keep the previous coupon's look. Any status outside 0 to 2 returns without
        // touching them, so such a row keeps whatever the reused view last showed.
        switch (coupon.status) {
            case 0:
                // Resource ID 0 clears the icon, so status 0 shows no badge.
                imageView.setImageResource(0);
                textView3.setTextColor(this.mContext.getResources().getColor(ToastUtils.getResourceId(this.mContext, "common_basic_red", "color")));
                linearLayout.setBackgroundResource(ToastUtils.getResourceId(this.mContext, "common_yellow", "color"));
                return;
            case 1:
                imageView.setImageResource(ToastUtils.getResourceId(this.mContext, "lion_user_coupon_soon_out_data", "drawable"));
                textView3.setTextColor(this.mContext.getResources().getColor(ToastUtils.getResourceId(this.mContext, "common_basic_red", "color")));
                linearLayout.setBackgroundResource(ToastUtils.getResourceId(this.mContext, "common_basic_red", "color"));
                return;
            case 2:
                imageView.setImageResource(ToastUtils.getResourceId(this.mContext, "lion_user_coupon_be_out_data", "drawable"));
                textView3.setTextColor(this.mContext.getResources().getColor(ToastUtils.getResourceId(this.mContext, "common_black", "color")));
                linearLayout.setBackgroundResource(ToastUtils.getResourceId(this.mContext, "common_gray_deep", "color"));
                return;
            default:
                return;
        }
    }
}
