/*
 * Shows a two-page pager for choosing a game coupon: page 0 lists the coupons this order can use
 * and page 1 those it cannot. initBase reads the current coupon code, trade number and order price
 * from the launching intent, and initViews hands those values to both fragments before adding them
 * to the pager. Tapping a tab calls setCurrentItem. setSelection then marks the matching tab and
 * attaches the context to the fragment being selected. On page 0, a back press is first offered to
 * the usable-coupon fragment.
 */
package com.garnorio.ccpay.app.user;

import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.app.base.BasePagerFragmentActivity;
import com.garnorio.ccpay.fragment.base.BaseFragment;
import com.garnorio.ccpay.ui.coupon.AvailableCouponFragment;
import com.garnorio.ccpay.ui.coupon.UnavailableCouponFragment;
import com.garnorio.pay.sdk.user.R;

/**
 * 游戏代金券选择界面
 */
public class GameCouponActivity extends BasePagerFragmentActivity {
	
	/** 可用代金券 */
	private TextView canUseTab;
	/** 不可用代金券 */
	private TextView unuseTab;
	
	/** 可用代金券展示页面 */
	private AvailableCouponFragment canUseFragment;
	/** 不可用代金券展示页面 */
	private UnavailableCouponFragment unuseFragment;
	/** 原始的代金券ID */
	private String couponCode;
	/** 游戏交易号 */
	private String mGameTradeNo;
    /** 订单金额 */
	private String orderPrice;
	
	@Override
	protected void initBase() {
		super.initBase();
		couponCode=getIntent().getStringExtra("coupon_code");
		mGameTradeNo=getIntent().getStringExtra("tn");
		orderPrice=getIntent().getStringExtra("order_price");
	}
	
	
	@Override
	protected int getLayoutId() {
		return R.layout.lion_activity_game_coupon;
	}
	
	@Override
	protected void initPagerContent() {
		canUseTab = (TextView) findViewById(R.id.lion_tab_can_use);
		unuseTab = (TextView) findViewById(R.id.lion_tab_unuse);
		canUseTab.setOnClickListener(this);
		unuseTab.setOnClickListener(this);
	}
	
	@Override
	protected void initViews() {
		super.initViews();
		// 初始化可用代金券
		canUseFragment=new AvailableCouponFragment();
		canUseFragment.setGameId(mGameTradeNo);
		canUseFragment.setSelectedCode(couponCode);
		// "order_price" must be a numeric string, for example "12.50" becomes 12.5. A missing or
		// non-numeric extra makes Double.valueOf throw here.
		canUseFragment.setOrderPrice(Double.valueOf(orderPrice));
		// The order in which the fragments are added fixes the page indices, usable at 0 and
		// unusable at 1, which setSelection and onClick both rely on.
		addFragment(canUseFragment);
		// 不可用代金券
		unuseFragment=new UnavailableCouponFragment();
		unuseFragment.setGameId(mGameTradeNo);
		unuseFragment.setSelectedCode(couponCode);
		unuseFragment.setOrderPrice(Double.valueOf(orderPrice));
		addFragment(unuseFragment);
		notifyDataSetChanged();
	}
	
	@Override
	protected void initListeners() {
		super.initListeners();
		setTitle(R.string.lion_text_available_coupon_use);
		// Starts on the usable-coupon page.
		selectTab(0);
	}
	
	@Override
	protected void setSelection(int position, boolean isSelecte) {
		BaseFragment pagerFragment = null;
		if (0 == position) {
			pagerFragment = canUseFragment;
			canUseTab.setSelected(isSelecte);
		}else if (1 == position) {
			pagerFragment = unuseFragment;
			unuseTab.setSelected(isSelecte);
		}
		// Only a selected fragment gets the context; deselection only clears the tab state, and a
		// position other than 0 or 1 changes nothing.
		if (pagerFragment != null && isSelecte) {
			pagerFragment.attachContext(this.mContext);
		}
	}
	@Override
	public void onClick(View v) {
		if(v.equals(canUseTab))
		setCurrentItem(0);
		else if(v.equals(unuseTab))
		setCurrentItem(1);
	}
	
	@Override
	protected void onReleaseHoverResources() {
	}
	@Override
	public void onBackPressed() {
		// The fragment can consume the back press only on page 0, by returning true; otherwise the
		// default back handling runs.
		if(getCurrentItem()==0)
			if(canUseFragment!=null)
				if(canUseFragment.onBackPressed())return;
		super.onBackPressed();
	}

}
