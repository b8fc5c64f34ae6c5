/*
 * Lets the user pick a coupon for an order. The launching intent supplies the current coupon code,
 * the order number and the price, and once the context is ready a CouponListRequest for that order
 * is sent with an AvailableCouponCallback. initCouponList builds the adapter over couponList and
 * marks the current code, while onCouponLoadFail shows the error on the loading view. Pressing the
 * confirm button returns the launching intent, carrying the chosen code and price, as an OK
 * result, and onReleaseContent clears the listeners, the adapter and the list.
 */
package com.garnorio.ccpay.app;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garnorio.ccpay.adapter.AvaliableCouponAdapter;
import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.app.base.BaseLoadingFragmentActivity;
import com.garnorio.ccpay.api.CouponListRequest;

import java.util.List;

/**
 * 选择能用的代金卷
 *
 */
public class GameAvaliableCouponActivity extends BaseLoadingFragmentActivity {

	ListView listView;
	
	AvaliableCouponAdapter couponAdapter;
	
	private TextView useSureButton;

	/**
	 * Order number from the intent, passed to the coupon list request.
	 */
	private String tn;
	String orderPrice;
	
	/**
	 * Sent back to the caller as a double under order_price, while the incoming order_price extra
	 * is read as a String.
	 */
	double price;
	String couponCode;
	
	List couponList;

	CouponListRequest couponRequest;

	@Override
	protected final String getLayoutName() {
		return "activity_avaliable_coupon";
	}

	@Override
	protected final void initPagerContent() {
		listView = (ListView) findViewById(getIdResource("layout_listview"));
		useSureButton = (TextView) findViewById(getIdResource("activity_avaliable_coupon_use_sure"));
		useSureButton.setOnClickListener(this);
	}
	
	@Override
	protected final void onInitListeners() {
		super.onInitListeners();

		setTitle("选择可用代金卷");
		
		couponCode = getIntent().getStringExtra("coupon_code");
		tn = getIntent().getStringExtra("tn");
		orderPrice = getIntent().getStringExtra("order_price");
	}

	@Override
	public final String getLoadingIdName() {
		return "activity_avaliable_coupon";
	}

	@Override
	protected final void onContextReady(Context context) {
		super.onContextReady(context);

		couponRequest = new CouponListRequest(mContext,
				tn, new AvailableCouponCallback(this));
		couponRequest.send();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		// The launching intent is reused as the result, so its other extras go back as well, with
		// coupon_code and order_price overwritten.
		Intent data = getIntent();
		data.putExtra("coupon_code", couponCode);
		data.putExtra("order_price", price);
		
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	protected final void onReleaseContent() {
		if (listView != null) {
			listView.setOnItemClickListener(null);
			listView = null;
		}
		
		couponRequest = null;
		
		if (couponAdapter != null) {
			couponAdapter.clear();
			couponAdapter = null;
		}
		
		if (couponList != null) {
			couponList.clear();
			couponList = null;
		}
		
		if (useSureButton != null) {
			useSureButton.setOnClickListener(null);
			useSureButton = null;
		}
	}

	void onCouponLoadFail(String msg) {
		if (loadingView != null) {
			loadingView.showLoadFail(msg);
		}
	}

	/**
	 * 加载完成后设置代金卷列表
	 */
	void initCouponList() {
		couponAdapter = new AvaliableCouponAdapter(this, couponList);
		// Marks the coupon code that arrived in the intent as selected before the list is first
		// drawn.
		couponAdapter.setSelectedCode(couponCode);
		listView.setDivider(getResources().getDrawable(getDrawableResource("common_transparent")));
		// A 7.5 dp transparent divider spaces the coupon cards apart.
		listView.setDividerHeight(CommonUtils.dip2px(mContext, 7.5F));
		listView.setAdapter(couponAdapter);
		listView.setOnItemClickListener(new CouponItemClickListener(this));
	}

	/**
	 * Package-private, so other classes in this package can drop the request reference.
	 */
	void clearCouponRequest() {
		couponRequest = null;
	}
}
