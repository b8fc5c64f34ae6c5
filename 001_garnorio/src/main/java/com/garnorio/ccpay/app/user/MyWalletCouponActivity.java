/*
 * Shows usable and expired coupons as two pager pages with tab labels, and redeems a typed
 * exchange code. Tapping a tab moves the pager. The base pager reports selection changes through
 * setSelection, which marks the tab and attaches the context to that page. The redeem button trims
 * the code and sends an exchange request whose callback holds this activity.
 */
package com.garnorio.ccpay.app.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garnorio.ccpay.app.base.BasePagerFragmentActivity;
import com.garnorio.ccpay.api.ExchangeCouponRequest;
import com.garnorio.ccpay.page.OverdueCouponFragment;
import com.garnorio.ccpay.page.UsableCouponFragment;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.pay.sdk.user.R;

/**
 * 兑换优惠券
 * 
 */
public class MyWalletCouponActivity extends BasePagerFragmentActivity {
	UsableCouponFragment canUseFragment;
	private OverdueCouponFragment outDateFragment;
	
	private TextView canUseTab;
	private TextView outDateTab;
	
	private TextView exchangeButton;
	
	private EditText exchangeInput;

	@Override
	protected int getLayoutId() {
		return R.layout.lion_activity_user_coupon;
	}

	@Override
	protected void initViews() {
		canUseFragment = new UsableCouponFragment();
		outDateFragment = new OverdueCouponFragment();
		
		// The order pages are added in sets their indexes: usable is 0 and expired is 1.
		// setSelection, onClick and onActivityResult all rely on these indexes.
		addFragment(canUseFragment);
		addFragment(outDateFragment);
		// The adapter is notified only after both pages are added, so it sees two pages at once.
		notifyDataSetChanged();
	}

	@Override
	protected void initPagerContent() {
		canUseTab = (TextView) findViewById(R.id.lion_tab_coupon_can_use);
		outDateTab = (TextView) findViewById(R.id.lion_tab_coupon_out_data);
		exchangeButton = (TextView) findViewById(R.id.lion_activity_exchange_tv);
		exchangeInput = (EditText) findViewById(R.id.lion_activity_input_exchange_no_et);

		canUseTab.setOnClickListener(this);
		outDateTab.setOnClickListener(this);
		exchangeButton.setOnClickListener(this);
	}

	@Override
	protected void initListeners() {
		setTitle(R.string.lion_text_user_center_coupon);
		// Tab 0 makes the usable-coupon page the starting page.
		selectTab(0);
	}
	
	@Override
	protected void setSelection(int position, boolean isSelect) {
		if (position == 0) {
			canUseTab.setSelected(isSelect);
			if (isSelect) {
				// A page loads its data once, when its tab is first selected and its view exists.
				canUseFragment.attachContext(mContext);
			}
		} else if (position == 1) {
			outDateTab.setSelected(isSelect);
			if (isSelect) {
				outDateFragment.attachContext(mContext);
			}
		}
	}

	@Override
	public void onClick(View view) {
		// View equals is the Object identity check, so only these exact views match.
		if (view.equals(canUseTab)) {
			setCurrentItem(0);
		} else if (view.equals(outDateTab)) {
			setCurrentItem(1);
		} else if (view.equals(exchangeButton)){
			submitExchange();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result goes only to the page that is currently shown; the other page never receives
		// it.
		if (0 == getCurrentItem()) {
			canUseFragment.onActivityResult(requestCode, resultCode, data);
		} else if (1 == getCurrentItem()) {
			outDateFragment.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	/**
	 * 提交兑换
	 */
	private void submitExchange() {
		// The code is trimmed, so input made only of spaces counts as empty and shows a toast
		// without sending a request.
		String code = exchangeInput.getText().toString().trim();
		if (TextUtils.isEmpty(code)) {
			ToastUtil.showShortToast(MyWalletCouponActivity.this, getString(R.string.lion_toast_user_coupon_input_change_code));
			return;
		}
		
		// The loading view is shown before the request is sent.
		showLoading();
		new ExchangeCouponRequest(this, code, new WalletCouponExchangeCallback(this)).request();
		
	}

	@Override
	protected void onReleaseHoverResources() {
		// Click listeners are cleared before the references are dropped, so the tabs and button
		// stop calling back into this activity.
		if (canUseTab != null) {
			canUseTab.setOnClickListener(null);
			canUseTab = null;
		}
		if (outDateTab != null) {
			outDateTab.setOnClickListener(null);
			outDateTab = null;
		}
		if (exchangeButton != null) {
			exchangeButton.setOnClickListener(null);
			exchangeButton = null;
		}
		
		canUseFragment = null;
		outDateFragment = null;
		exchangeInput = null;
	}
	
}
