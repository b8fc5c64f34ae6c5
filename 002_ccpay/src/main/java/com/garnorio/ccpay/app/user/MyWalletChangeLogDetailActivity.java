/*
 * Renders one PayRecord, passed as the parcelable "data" extra, as label and value rows. Each row
 * is inflated from the item layout and appended to contentLayout, and the order amount is also
 * shown at the top.
 */
package com.garnorio.ccpay.app.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.app.base.BaseTitleFragmentActivity;
import com.garnorio.ccpay.fragment.PayRecord;
import com.garnorio.ccpay.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/** 消费变化记录的详情界面 */
public class MyWalletChangeLogDetailActivity extends BaseTitleFragmentActivity {
	
	private TextView valueTv;
	private LinearLayout contentLayout;
	
	@Override
	protected final void initLoadingViews() {
		valueTv = (TextView)findViewById(getIdResource("activity_change_log_detail_value"));
		contentLayout = (LinearLayout)findViewById(getIdResource("activity_change_log_detail_content"));
	}

	@Override
	protected final String getLayoutName() {
		return "activity_change_log_detail";
	}
	
	@Override
	protected final void onInitListeners() {
		setTitle("消费明细详情");
		// A missing extra leaves payRecord null, and the next line then throws.
		PayRecord payRecord = (PayRecord) getIntent().getParcelableExtra("data");
		valueTv.setText(payRecord.orderMoney+"元");
		
		//初始化内容
		contentLayout.removeAllViews();
		addDetailItem("订单号", payRecord.transactionNo);
		addDetailItem("订单名称", payRecord.orderItem);
		addDetailItem("订单金额", payRecord.orderMoney+"元");
		// The coupon row appears only when couponMoney is positive; zero or negative values add no
		// row.
		if (payRecord.couponMoney > 0) {
			addDetailItem("代金券抵扣", String.valueOf(payRecord.couponMoney+"")+"元");
		}
		addDetailItem("付款明细", payRecord.payWay+"\t\t实际支付："+payRecord.realMoney+"元");
		long time = payRecord.time;
		// time is read as milliseconds since the epoch and formatted in the device's default time
		// zone, e.g. "2xxx-MM-dd HH:mm" without seconds.
		addDetailItem("创建时间", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time)));
	}
	
	private void addDetailItem(String name, String value) {
		// Each row is a fresh inflation of the item layout; its two text views are found inside
		// that row, not in the activity.
		View v = CommonUtils.inflateView(mContext, ToastUtils.getResourceId(mContext, "activity_change_log_detail_item", "layout"));
		TextView keyTv = (TextView)v.findViewById(getIdResource("activity_change_log_detail_item_title"));
		TextView valueTv = (TextView)v.findViewById(getIdResource("activity_change_log_detail_item_value"));
		keyTv.setText(name);
		valueTv.setText(value);
		contentLayout.addView(v);
	}
	
	@Override
	protected final void onReleaseTitleContent() {
		valueTv = null;
		contentLayout = null;
	}
}
