/*
 * Grid of recharge card type items built from a list of NumberGroupBean. Each bean becomes an
 * inflated item whose text view shows its name and carries a TypeItemClickListener holding the
 * item's index. The base class draws the highlight by looking up getChildId inside each item, and
 * clicks are reported through typeItemClickListener, which onActivityDestroy clears.
 */
package com.garnorio.ccpay.widget.tags;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.bean.NumberGroupBean;
import com.garnorio.ccpay.util.DensityUtil;
import com.garnorio.pay.sdk.user.R;

import java.util.List;

/**
 * 充值卡类型网格
 */
public class UserRechargeCardTypeGridView extends CustomTagsGridView{
	
	OnTypeItemClickListener typeItemClickListener;

	public UserRechargeCardTypeGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Both gaps are 15 dp passed through CommonUtils.dpToPx.
		horizontalSpacing = CommonUtils.dpToPx(context, 15);
		verticalSpacing = CommonUtils.dpToPx(context, 15);
	}

    /**
     * 设置数据
     * @param entityRechargeCardValueBeenList
     */
	public void setEntityRechargeCardValueBean(List<NumberGroupBean> entityRechargeCardValueBeenList) {
		// Old items are removed first, so each call replaces the grid rather than appending. The
		// list must not be null.
		removeAllViews();
		for (int i = 0; i < entityRechargeCardValueBeenList.size(); i++) {
			final int position = i;
			NumberGroupBean bean = entityRechargeCardValueBeenList.get(i);
            View view =  CommonUtils.inflateView(getContext(), R.layout.lion_activity_user_recharge_card_item);
            TextView typeItemName = (TextView) view.findViewById(
                    R.id.lion_activity_user_recharge_card_item_name);
            typeItemName.setText(bean.name);
            // Each listener keeps its own index, which becomes what setSelection and
            // onTypeSelected receive on a click.
            typeItemName.setOnClickListener(new TypeItemClickListener(this, position));
            addView(view);
		}
		// The first item is highlighted without notifying typeItemClickListener; with an empty
		// list index 0 is out of range and nothing is marked.
		setSelection(0);
	}
	
	/**
	 * 设置item的点击事件
	 * @param typeItemClickListener
	 */
	public void setOnTypeItemClick(OnTypeItemClickListener typeItemClickListener) {
		this.typeItemClickListener = typeItemClickListener;
	}

	@Override
	protected int getChildId() {
		// Base setHomeTabSelect looks this id up inside each item to toggle its selected state.
		return R.id.lion_activity_user_recharge_card_item_name;
	}
	
	@Override
	public void onActivityDestroy() {
		super.onActivityDestroy();
		// Dropping the listener reference means later clicks report nothing.
		typeItemClickListener = null;
	}

}
