/*
 * Shows the account's change records and lets the user filter them by record type and time period.
 * A list fragment fills the main frame, and a filter fragment is added over the activity layout
 * but starts hidden. The title-bar menu first opens the filter and then applies it. typeIndex and
 * periodIndex index two pairs of parallel arrays: the names build the notice line and the keys
 * build the query. Each pair must therefore keep the same length and order. Back closes an open
 * filter before it leaves the screen.
 */
package com.garnorio.ccpay.app.user;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.garnorio.ccpay.app.base.BaseTitleFragmentActivity;
import com.garnorio.ccpay.changelog.ChangeLogFilterFragment;
import com.garnorio.ccpay.changelog.ChangeLogFilterListener;
import com.garnorio.ccpay.changelog.ChangeLogListFragment;
import com.garnorio.ccpay.widget.actionbar.menu.ActionbarMenuTextView;
import com.garnorio.pay.sdk.user.R;

/**
 * 账户变更记录
 * 
 * 
 */
public class MyWalletChangeLogActivity extends BaseTitleFragmentActivity implements ChangeLogFilterListener {
	/** 展示结果的fragment */
	private ChangeLogListFragment logFragment;
	/** 筛选的fragment */
	private ChangeLogFilterFragment filterFragment;
	/** 菜单 */
	private ActionbarMenuTextView menuText;
	/** 被选中项目的提示 */
	private TextView noticeText;

	/** 所有的类型的名称 */
	private String[] typeNames = new String[] { "账单记录", "充值记录", "消费记录" };
	/** 类型的标签 */
	private String[] typeKeys = new String[] { "all",  "recharge", "buy" };
	/** 所有的时间范围 */
	private String[] periodNames = new String[] { "最近一天", "最近一周", "近一个月", "近三个月" };
	/** 时间范围的key */
	private String[] periodKeys = new String[] { "1day",  "1week", "1month","3month"};
	/** 选中的类型索引 */
	private int typeIndex = 0;
	/** 选中的时间 */
	private int periodIndex = 1;

	@Override
	protected int getLayoutId() {
		return R.layout.lion_activity_user_wallet_change_log;
	}

	@Override
	protected void initViews() {
		logFragment = new ChangeLogListFragment();
		// The first query uses the default indexes: type 0 ("all") and period 1 ("1week").
		logFragment.setQuery("v3.sdk.orderList", typeKeys[typeIndex], periodKeys[periodIndex]);
		logFragment.attachContext(mContext);

		filterFragment = new ChangeLogFilterFragment();
		filterFragment.setListener(this);
		
		filterFragment.setSelectedType(typeIndex);
		filterFragment.setSelectedTime(periodIndex);
		filterFragment.attachContext(mContext);

		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.add(R.id.lion_layout_framelayout, logFragment);
		// The filter goes into the activity's root container and is hidden in the same
		// transaction, so it is never visible when the screen opens.
		ft.add(R.id.lion_activity_user_wallet_change_log, filterFragment);
		ft.hide(filterFragment);
		ft.commit();
	}

	@Override
	public void onTitleBarReady() {
		super.onTitleBarReady();
		// The menu view exists only after the title bar is ready, so menuText stays null until
		// then.
		menuText = (ActionbarMenuTextView) CommonUtils.inflateView(mContext, R.layout.lion_layout_actionbar_menu_text);
		menuText.setMenuItemId(R.id.lion_layout_actionbar_menu_text);
		menuText.setText(R.string.lion_text_user_change_choice);
		setMenuItems(menuText);
	}

	@Override
	protected void setSelection(int position, boolean isSelect) {

	}

	@Override
	protected void initLoadingLayout() {
		noticeText = (TextView) findViewById(R.id.lion_activity_user_wallet_change_log_notice);
	}

	@Override
	protected void initListeners() {
		setTitle(R.string.lion_text_user_change_log);
		// The notice joins the period name, a tab and the type name. With the defaults it shows
		// the one-week name followed by the all-records name.
		String notice = periodNames[periodIndex] + "\t" + typeNames[typeIndex];
		noticeText.setText(notice);
	}

	@Override
	public void onActionbarMenuClick(int itemId) {
		super.onActionbarMenuClick(itemId);
		if (filterFragment != null) {
			// When the filter is hidden, a tap opens it and relabels the menu as confirm. When it
			// is open, the tap reads the fragment's choices, updates the notice, refreshes the
			// list with the matching keys and closes the filter.
			if (filterFragment.isHidden()) {
				showFilter(true);
				menuText.setText(R.string.lion_text_sure);
			}else{
				typeIndex = filterFragment.getSelectedType();
				periodIndex=filterFragment.getSelectedTime();
				String notice = periodNames[periodIndex] + "\t" + typeNames[typeIndex];
				noticeText.setText(notice);
				logFragment.refresh(typeKeys[typeIndex], periodKeys[periodIndex]);
				
				showFilter(false);
				menuText.setText(R.string.lion_text_user_change_choice);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back only hides an open filter. It does not read or apply the filter's current choices.
		if (filterFragment != null && !filterFragment.isHidden()) {
			showFilter(false);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void showFilter(boolean show) {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		// Show or hide runs only when the state differs; otherwise an empty transaction is
		// committed.
		if (show && filterFragment.isHidden()) {
			ft.show(filterFragment);
		} else if (!show && !filterFragment.isHidden()) {
			ft.hide(filterFragment);
		}
		ft.commit();
	}

	@Override
	protected void onReleaseLoadingResources() {
		logFragment = null;
		menuText = null;
		noticeText = null;
		if (filterFragment != null) {
			// The listener is cleared so the filter fragment stops calling back into this
			// activity.
			filterFragment.setListener(null);
			filterFragment = null;
		}
	}
}
