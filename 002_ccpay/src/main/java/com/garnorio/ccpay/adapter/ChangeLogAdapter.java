/*
 * Shows PayRecord entries as change-log rows. createView inflates the layout_change_log layout,
 * which is resolved by name at runtime. bindView fills in the type, amount and time for each
 * position and makes the row open its own record through ChangeLogClickListener.
 */
package com.garnorio.ccpay.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.fragment.PayRecord;
import com.garnorio.ccpay.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class ChangeLogAdapter extends ListBaseAdapter {
    public ChangeLogAdapter(Context context, List list) {
        super(context, list);
    }

    @Override // com.garnorio.ccpay.adapter.ListBaseAdapter
    public final View createView(Context context, int i) {
        return CommonUtils.inflateView(this.mContext, ToastUtils.getResourceId(this.mContext, "layout_change_log", "layout"));
    }

    @Override // com.garnorio.ccpay.adapter.ListBaseAdapter
    public final void bindView(Context context, int i, View view) {
        PayRecord payRecord = (PayRecord) this.items.get(i);
        // The three view IDs are resolved by name on every bind, because no holder is cached on
        // the row.
        TextView textView = (TextView) view.findViewById(ToastUtils.getResourceId(this.mContext, "layout_change_log_type", "id"));
        TextView textView2 = (TextView) view.findViewById(ToastUtils.getResourceId(this.mContext, "layout_change_log_num", "id"));
        TextView textView3 = (TextView) view.findViewById(ToastUtils.getResourceId(this.mContext, "layout_change_log_time", "id"));
        textView.setText(payRecord.orderItem);
        // The amount is String.valueOf(orderMoney) followed by 元, so a value of 12.5 shows as
        // 12.5元.
        textView2.setText(new StringBuilder(String.valueOf(payRecord.orderMoney)).append("元").toString());
        view.setOnClickListener(new ChangeLogClickListener(context, payRecord));
        // time is read as epoch milliseconds and shown to the minute in the device's default time
        // zone.
        textView3.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(payRecord.time)));
    }
}
