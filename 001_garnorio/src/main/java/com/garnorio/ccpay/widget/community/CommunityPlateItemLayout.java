/*
 * Shows one section row in the section list: an icon, the name, the total subject count and
 * today's subject count taken from a SectionBean. Views are bound after inflation, and the layout
 * registers with ContextListeners so that onActivityDestroy can null the view fields. setTextSize
 * and setEntityCommunityPlateItemBean both dereference those fields. They must therefore be called
 * after inflation and before destruction.
 */
package com.garnorio.ccpay.widget.community;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnorio.ccpay.bean.SectionBean;
import com.garnorio.ccpay.observer.ActivityDestroyListener;
import com.garnorio.ccpay.observer.ContextListeners;
import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.pay.sdk.community.R;

/**
 * 版块 列表中的 一个版块 layout
 * 
 */
public class CommunityPlateItemLayout extends LinearLayout implements ActivityDestroyListener {

	/** 版块icon */
	private ImageView iconView;
	/** 版块名称 */
	private TextView nameView;
	/** 版块主题总数 */
	private TextView totalCountView;
	/** 版块主题今日数 */
	private TextView todayCountView;
	
	public CommunityPlateItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		ContextListeners.getInstance().addListener(context, this);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindViews(this);
	}
	
	/**
	 * 绑定view
	 * @param view
	 */
	private void bindViews(View view) {
		iconView = (ImageView) view.findViewById(R.id.lion_layout_community_plate_item_icon);
		nameView = (TextView) view.findViewById(R.id.lion_layout_community_plate_item_name);
		totalCountView = (TextView) view.findViewById(R.id.lion_layout_community_plate_item_total_count);
		todayCountView = (TextView) view.findViewById(R.id.lion_layout_community_plate_item_current_count);
	}
	
	/**
	 * 设置字体等信息
	 * @param titleSize
	 * @param desSize
	 */
	public void setTextSize(float titleSize, float desSize) {
		// Sizes are applied in dp rather than the default sp, so they do not follow the system
		// font scale. Both count views share desSize.
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleSize);
		totalCountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, desSize);
		todayCountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, desSize);
	}
	
	/**
	 * Each count is inserted into its own format string resource, and the icon is loaded
	 * asynchronously with the default display options.
	 */
	public void setEntityCommunityPlateItemBean(SectionBean bean) {
		// 设置版块icon
		CommonUtils.displayImage(bean.sectionCover, iconView, CommonUtils.getDefaultDisplayOptions());
		// 版块名称
		nameView.setText(bean.sectionName);
		// 版块总主题数量
		totalCountView.setText(getResources().getString(R.string.lion_text_community_subject_count_total, bean.subjectCount));
		// 版块今日主题数量
		todayCountView.setText(getResources().getString(R.string.lion_text_community_subject_count_today, bean.subjectTodayCount));
	}

	/**
	 * This view attaches no listeners, so dropping the references is all the cleanup it does.
	 */
	@Override
	public void onActivityDestroy() {
		iconView = null;
		nameView = null;
		totalCountView = null;
		todayCountView = null;
	}
}
