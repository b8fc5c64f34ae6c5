/*
 * Two-page coupon screen. The available and expired voucher fragments are added in that order, so
 * pages 0 and 1 match the two tabs. Tab clicks call setCurrentItem. setSelection takes a page and
 * a flag, marks that tab, and reloads the page's fragment each time it becomes selected. A
 * non-empty trimmed code in the exchange field is sent as an ExchangeCouponRequest, and its
 * callback clears the task through clearExchangeTask.
 */
package com.garnorio.ccpay.app.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garnorio.ccpay.api.ExchangeCouponRequest;
import com.garnorio.ccpay.app.base.BasePagerFragmentActivity;
import com.garnorio.ccpay.ui.ExpiredVoucherListFragment;
import com.garnorio.ccpay.ui.VoucherListFragment;
import com.garnorio.ccpay.util.ToastUtils;

/** 代金券List */
public class MyWalletCouponActivity extends BasePagerFragmentActivity {
	
	/** 可用代金券Fragment */
	private VoucherListFragment unusedFragment;
	/** 已过期代金券Fragment */
	private ExpiredVoucherListFragment usedFragment;
	
	private TextView canUseTab;
	private TextView outDateTab;
	
	private TextView exchangeTv;
	private EditText exchangeNoEt;
	
	ExchangeCouponRequest exchangeTask;
	
	@Override
	protected final String getLayoutName() {
		return "activity_user_coupon";
	}
	
	@Override
	protected final void onBeforeSetContent() {
		unusedFragment = new VoucherListFragment();
		usedFragment = new ExpiredVoucherListFragment();
		// The order of adding sets the page indices that setSelection and onActivityResult rely
		// on.
		addFragment(unusedFragment);
		addFragment(usedFragment);
	}

	@Override
	protected final void getListResName() {
		canUseTab=(TextView) findViewById(getIdResource("tab_coupon_can_use"));
		outDateTab=(TextView) findViewById(getIdResource("tab_coupon_out_data"));
		exchangeTv = (TextView) findViewById(getIdResource("activity_exchange_tv"));
		exchangeNoEt = (EditText) findViewById(getIdResource("activity_input_exchange_no_et"));
		
		canUseTab.setOnClickListener(this);
		outDateTab.setOnClickListener(this);
		exchangeTv.setOnClickListener(this);
	}
	
	@Override
	protected final void onInitListeners() {
		setTitle("我的代金券");
		// Starts on page 0, the available coupons.
		changeSelection(0);
	}
	
	@Override
	protected final void setSelection(int position, boolean isSelected) {
		// Positions other than 0 and 1 are ignored.
		if(position==0){
			canUseTab.setSelected(isSelected);
			if (isSelected) {
				unusedFragment.loadData(mContext);
			}
		}else if(position==1){
			outDateTab.setSelected(isSelected);
			if (isSelected) {
				usedFragment.loadData(mContext);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Views are compared by equality, and each tab branch returns early so only one action
		// runs.
		if(v.equals(canUseTab)){
			setCurrentItem(0);
			return;
		}
		if(v.equals(outDateTab)){
			setCurrentItem(1);
			return;
		}
		if(v.equals(exchangeTv)){
			// 输入合法性验证
			String numStr = exchangeNoEt.getText().toString().trim();
			if (TextUtils.isEmpty(numStr)) {
				ToastUtils.showShortToast(this, "请先输入兑换码");
				return;
			}
			// The callback gets this activity so it can drop the task when the request ends.
			exchangeTask = new ExchangeCouponRequest(this, numStr, new WalletCouponSubmitCallback(this));
			exchangeTask.send();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//转发给当前界面的fragment
		if (getCurrentItem() == 0) {
			unusedFragment.onActivityResult(requestCode, resultCode, data);
		} else if (1 == getCurrentItem()) {
			usedFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected final void onReleasePagerContent() {
		if (canUseTab != null) {
			canUseTab.setOnClickListener(null);
			canUseTab = null;
		}
		if (outDateTab != null) {
			outDateTab.setOnClickListener(null);
			outDateTab = null;
		}
		if (exchangeTv != null) {
			exchangeTv.setOnClickListener(null);
			exchangeTv = null;
		}
		unusedFragment = null;
		usedFragment = null;
		exchangeNoEt = null;
		// The pending exchange request is dropped together with the views.
		exchangeTask = null;
	}

	// 供回调类访问的方法
	static void clearExchangeTask(MyWalletCouponActivity activity) {
		activity.exchangeTask = null;
	}
}
