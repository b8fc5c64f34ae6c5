/*
 * Shows one community board entry: its icon, its name, its total post count and today's post
 * count. The constructor resolves the child ids by name, onFinishInflate finds the views, and only
 * then can setTextSize or setEntityCommunityPlateItemBean fill them. The icon shows a default
 * game-icon drawable while it loads or when it fails.
 */
package com.garnorio.ccpay.widget.community;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.observer.ContextListeners;
import com.garnorio.ccpay.observer.Releasable;
import com.garnorio.ccpay.model.CommunityPlateBean;
import com.garnorio.ccpay.sdk.CCPaySdk;
import com.garnorio.ccpay.util.ToastUtils;

/**
 * 社区板块item信息的控件
 */
public class CommunityPlateItemLayout extends LinearLayout implements Releasable {

	/**
	 * 图标显示控件
	 */
	private ImageView iconView;

	/**
	 * 板块名
	 */
	private TextView nameView;

	/**
	 * 总贴子数
	 */
	private TextView totalCountView;

	/**
	 * 今日帖子数
	 */
	private TextView currentCountView;

	/**
	 * The ids are resolved once in the constructor, so onFinishInflate only has to look up the
	 * views.
	 */
	private int iconId;
	private int nameId;
	private int totalCountId;
	private int currentCountId;

	public CommunityPlateItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		ContextListeners.getInstance().addListener(context, this);
		iconId = ToastUtils.getResourceId(getContext(),"layout_community_plate_item_icon", "id");
		nameId = ToastUtils.getResourceId(getContext(),"layout_community_plate_item_name", "id");
		totalCountId = ToastUtils.getResourceId(getContext(),"layout_community_plate_item_total_count", "id");
		currentCountId = ToastUtils.getResourceId(getContext(),"layout_community_plate_item_current_count", "id");
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		iconView = (ImageView) findViewById(iconId);
		nameView = (TextView) findViewById(nameId);
		totalCountView = (TextView) findViewById(totalCountId);
		currentCountView = (TextView) findViewById(currentCountId);

	}

	/**
	 * Both sizes are in sp: the board name uses textSize and both count lines use textSizeLow.
	 */
	public void setTextSize(float textSize, float textSizeLow) {
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		totalCountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeLow);
		currentCountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeLow);
	}

	/**
	 * 设置数据
	 */
	public void setEntityCommunityPlateItemBean(CommunityPlateBean entity, boolean isNew) {
		// The placeholder drawable is looked up through the SDK's context, not this view's
		// context.
		int resId = ToastUtils.getResourceId(CCPaySdk.getInstance().getContext(), "common_game_icon_default",
				"drawable");
		CommonUtils.displayImage(entity.iconUrl, iconView, CommonUtils.buildDisplayOptions(resId));
		nameView.setText(entity.name);
		// A count of 120 gives "贴子∶120"; the today line follows the same pattern.
		totalCountView.setText(String.format("贴子∶%s", entity.postCount));
		currentCountView.setText(String.format("今日∶%s", entity.todayPostCount));
	}

	@Override
	public void release() {
		recycle();
	}

	/**
	 * Only nulls the view references, since this layout sets no listeners to detach.
	 */
	public final void recycle() {
		iconView = null;
		nameView = null;
		totalCountView = null;
		currentCountView = null;
	}
}
