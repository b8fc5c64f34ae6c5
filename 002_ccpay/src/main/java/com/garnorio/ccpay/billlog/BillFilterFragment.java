/*
 * Lets the user pick one bill type (all, recharge, expense) and one time span (last day, week,
 * month, three months) from two radio groups, and keeps each choice as an index. initViews finds
 * the groups and buttons by resource name, then onContextReady checks the buttons at the stored
 * indexes, so setTypeIndex and setTimeIndex must run before that to show a saved choice. Each
 * check change rewrites the matching index, which the owner reads through the getters.
 */
package com.garnorio.ccpay.billlog;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garnorio.ccpay.changelog.ChangeLogFilterListener;
import com.garnorio.ccpay.fragment.HandlerFragment;
import com.garnorio.ccpay.util.ToastUtils;

/**
 * 消费明细筛选
 *
 */
public final class BillFilterFragment extends HandlerFragment implements
		RadioGroup.OnCheckedChangeListener {

	/** RadioGroup是一个同种控件的容器 */
	private RadioGroup typeGroup;
	private RadioGroup timeGroup;

	/** 子RadioButton */
	private RadioButton[] typeButtons = new RadioButton[3];
	/**
	 * Slots match the indexes: type 0 all, 1 recharge, 2 expense; time 0 day, 1 week, 2 month, 3
	 * three months. onContextReady indexes these arrays directly, so a type index outside 0..2 or
	 * a time index outside 0..3 throws.
	 */
	private RadioButton[] timeButtons = new RadioButton[4];

	/**
	 * Both start at 0, so with no saved choice the first button of each group is checked.
	 */
	private int typeIndex = 0;
	private int timeIndex = 0;

	private View rootView;

	ChangeLogFilterListener listener;

	@Override
	protected final String getLayoutName() {
		return "activity_wallet_change_log_type";
	}

	@Override
	protected final void initViews(View root) {
		typeGroup = (RadioGroup) root
				.findViewById(getResId("activity_choice_type_log"));
		timeGroup = (RadioGroup) root
				.findViewById(getResId("activity_choice_type_time"));

		typeGroup.setOnCheckedChangeListener(this);
		timeGroup.setOnCheckedChangeListener(this);

		// 变化类型
		typeButtons[0] = (RadioButton) root
				.findViewById(getResId("activity_type_all"));
		typeButtons[1] = (RadioButton) root
				.findViewById(getResId("activity_type_recharge_log"));
		typeButtons[2] = (RadioButton) root
				.findViewById(getResId("activity_type_expense_log"));

		// 时间段
		timeButtons[0] = (RadioButton) root
				.findViewById(getResId("activity_last_day"));
		timeButtons[1] = (RadioButton) root
				.findViewById(getResId("activity_last_week"));
		timeButtons[2] = (RadioButton) root
				.findViewById(getResId("activity_last_month"));
		timeButtons[3] = (RadioButton) root
				.findViewById(getResId("activity_last_three_month"));

		rootView = root;
		// The click listener reads this fragment's listener field at click time, so a later
		// setListener still takes effect.
		rootView.setOnClickListener(new RootClickListener(this));
	}

	/**
	 * Checking a button here fires onCheckedChanged, which writes the same index back.
	 */
	@Override
	protected final void onContextReady(Context context) {
		// 选中上次保存的类型
		typeButtons[typeIndex].setChecked(true);
		// 选中上次保存的时间段
		timeButtons[timeIndex].setChecked(true);

	}

	/**
	 * RadioButton的状态改变时被触发
	 */
	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// 判断是哪个radioButton被选中
		if (checkedId == getResId("activity_type_all")) {
			// Both groups share this callback, so one chain covers all seven ids; an id matching
			// none leaves both indexes unchanged.
			typeIndex = 0;
		} else if (checkedId == getResId("activity_type_recharge_log")) {
			typeIndex = 1;
		} else if (checkedId == getResId("activity_type_expense_log")) {
			typeIndex = 2;
		} else if (checkedId == getResId("activity_last_day")) {
			timeIndex = 0;
		} else if (checkedId == getResId("activity_last_week")) {
			timeIndex = 1;
		} else if (checkedId == getResId("activity_last_month")) {
			timeIndex = 2;
		} else if (checkedId == getResId("activity_last_three_month")) {
			timeIndex = 3;
		}
	}

	/**
	 * 设置类型选中
	 * */
	public final void setTypeIndex(int typeIndex){
		this.typeIndex = typeIndex;
	}
	
	/**
	 * 设置时间选中
	 * */
	public final void setTimeIndex(int timeIndex){
		this.timeIndex = timeIndex;
	}
	
	/**
	 * 获取类型选中
	 * */
	public final int getTypeIndex(){
		return typeIndex;
	}
	
	/**
	 * 获取时间选中
	 * */
	public final int getTimeIndex(){
		return timeIndex;
	}
	
	/**
	 * 获取 id
	 */
	private int getResId(String name) {
		return ToastUtils.getResourceId(context, name, "id");
	}

	public final void setListener(ChangeLogFilterListener listener) {
		this.listener = listener;
	}

	@Override
	protected final void onReleaseExtra() {
		// Detaching the listeners first means the groups and root view no longer call back into
		// this fragment.
		if (typeGroup != null) {
			typeGroup.setOnCheckedChangeListener(null);
			typeGroup = null;
		}
		if (timeGroup != null) {
			timeGroup.setOnCheckedChangeListener(null);
			timeGroup = null;
		}
		if (rootView != null) {
			rootView.setOnClickListener(null);
			rootView = null;
		}
		listener = null;
	}

}
