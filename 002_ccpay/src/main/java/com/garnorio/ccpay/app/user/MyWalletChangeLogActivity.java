/*
 * Shows the bill list with a type and time-range filter that is opened and applied from an
 * action-bar menu item. typeIndex and timeIndex index the paired name and value arrays: the names
 * fill rangeTimeTv, and the values are passed to BillListFragment. BillFilterFragment is added
 * hidden. The first menu press shows it, and the second reads its indices, refreshes the label,
 * reloads the list through changeDateRange and hides it again. The back key closes an open filter
 * panel before leaving the screen.
 */
package com.garnorio.ccpay.app.user;

import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.garnorio.ccpay.app.base.BaseTitleFragmentActivity;
import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.billlog.BillFilterFragment;
import com.garnorio.ccpay.billlog.BillListFragment;
import com.garnorio.ccpay.billlog.ChangeLogFilterCallback;
import com.garnorio.ccpay.widget.actionbar.menu.ActionbarMenuItem;
import com.garnorio.ccpay.widget.actionbar.menu.ActionbarMenuTextView;

/** 消费明细 */
public class MyWalletChangeLogActivity extends BaseTitleFragmentActivity implements ChangeLogFilterCallback {
	
	/** 消费变化列表 */
	private BillListFragment changeLogFragment;
	/** 日期筛选控件 */
	private BillFilterFragment filterFragment;
	/** 显示时间范围的控件 */
	private TextView rangeTimeTv;
	/** 筛选按钮 */
	private ActionbarMenuTextView filterMenuView;
	/**
	 * Resolved in initWindow, before onActionbarReady assigns it to the menu view.
	 */
	private int menuItemId;
	
	/** 账单类型的汉字显示名字 */
	private String[] typeNames = {"账单记录", "充值记录", "消费记录"};
	/** 账单类型的请求参数 */
	private String[] typeValues = {"all", "recharge", "buy"};
	/** 账单的时间范围汉字显示 */
	private String[] timeNames = {"最近一天", "最近一周", "近一个月", "近三个月"};
	/** 账单时间范围的请求参数 */
	private String[] timeValues = {"1day", "1week", "1month", "3month"};
	
	/** 选择的账单类型 */
	private int typeIndex = 0;
	/** 账单时间范围 */
	private int timeIndex = 1;

	//成员变量的初始化位置
	@Override
	protected final void initWindow() {
		super.initWindow();
		menuItemId = getIdResource("layout_actionbar_menu_text");
	}
	
	@Override
	protected final String getLayoutName() {
		return "activity_user_wallet_change_log";
	}
	
	@Override
	protected final void onBeforeSetContent() {
		//初始化xml布局后可添加的fragment
		changeLogFragment = new BillListFragment();
		// Defaults typeIndex 0 and timeIndex 1 request "all" over "1week".
		changeLogFragment.setParams("v3.sdk.orderList", typeValues[typeIndex], timeValues[timeIndex]);
		changeLogFragment.loadData(mContext);
		
		filterFragment = new BillFilterFragment();
		filterFragment.setListener(this);
		// The filter starts on the same indices the list was loaded with.
		filterFragment.setTypeIndex(typeIndex);
		filterFragment.setTimeIndex(timeIndex);
		filterFragment.loadData(mContext);
		
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// The list goes into the frame container and the filter into the root layout; it is hidden
		// in the same transaction, so the panel starts closed.
		transaction.add(getIdResource("layout_framelayout"), changeLogFragment);
		transaction.add(getIdResource("activity_user_wallet_change_log"), filterFragment);
		transaction.hide(filterFragment);
		transaction.commit();
	}

	@Override
	public final void onActionbarReady() {
		super.onActionbarReady();
		filterMenuView = (ActionbarMenuTextView) CommonUtils.inflateView(mContext, getLayoutResource("layout_actionbar_menu_text"));
		// Each menu press reaches onActionbarItemClick.
		filterMenuView.setMenuItemId(menuItemId);
		filterMenuView.setText("筛选");
		setActionbarMenus(new ActionbarMenuItem[]{filterMenuView});
	}
	
	@Override
	protected final void setSelection(int position, boolean reload) {
	}
	
	@Override
	protected final void initLoadingViews() {
		rangeTimeTv = (TextView)findViewById(getIdResource("ac_bill_range_time_tv"));
	}
	
	@Override
	protected final void onInitListeners() {
		setTitle("消费明细");
		// With the defaults this reads "最近一周", a tab, then "账单记录".
		rangeTimeTv.setText(timeNames[timeIndex] + "\t" + typeNames[typeIndex]);
	}
	
	@Override
	public final void onActionbarItemClick(int item) {
		super.onActionbarItemClick(item);
		if (filterFragment != null) {
			if (filterFragment.isHidden()) {
				showFilterPanel(true);
				filterMenuView.setText("确定");
			} else {
				// Indices come from the filter panel only on confirm, so closing it with back
				// leaves the list and label unchanged.
				typeIndex = filterFragment.getTypeIndex();
				timeIndex = filterFragment.getTimeIndex();
				rangeTimeTv.setText(timeNames[timeIndex] + "\t" + typeNames[typeIndex]);
				changeLogFragment.changeDateRange(typeValues[typeIndex], timeValues[timeIndex]);
				
				showFilterPanel(false);
				filterMenuView.setText("筛选");
			}
		}
	}
	
	/**拦截返回键，筛选层显示时先关闭筛选层 */
	@Override
	public void onBackPressed() {
		if (filterFragment == null || filterFragment.isHidden()) {
			super.onBackPressed();
		} else {
			showFilterPanel(false);
		}
	}
	
	/**
	 * 显示筛选fragment
	 * @param showFilter	是否展示筛选层
	 */
	@Override
	public final void showFilterPanel(boolean showFilter) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Each branch runs only when the visibility actually changes, so repeated calls do not
		// show or hide twice.
		if (showFilter && filterFragment.isHidden()) {
			transaction.show(filterFragment);
		} else if (!showFilter && !filterFragment.isHidden()) {
			transaction.hide(filterFragment);
		}
		transaction.commit();
	}
	
	@Override
	protected final void onReleaseTitleContent() {
		changeLogFragment = null;
		filterMenuView = null;
		rangeTimeTv = null;
		if (filterFragment != null) {
			// The listener is detached before the reference is dropped.
			filterFragment.setListener((ChangeLogFilterCallback) null);
			filterFragment = null;
		}
	}
}
