/*
 * Grid of recharge card value items built from a list of NumberBean, each shown by name and tied
 * to a ValueItemClickListener holding its index and bean. Clicks highlight the item and report the
 * bean's code through valueItemClickListener. Unlike the type grid, building also reports the
 * first item's code, so the listener must be set before the data.
 */
package com.garnorio.ccpay.widget.tags;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.bean.NumberBean;
import com.garnorio.pay.sdk.user.R;

import java.util.List;

/**
 * 充值卡面额网格
 */
public class UserRechargeCardValueGridView extends CustomTagsGridView{
	
	OnValueItemClickListener valueItemClickListener;

	public UserRechargeCardValueGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		horizontalSpacing = CommonUtils.dpToPx(context, 15);
		verticalSpacing = CommonUtils.dpToPx(context, 15);
	}

    /**
     * 设置数据
     * @param entityRechargeCardValueBeenList
     */
	public void setEntityRechargeCardValueBean(List<NumberBean> entityRechargeCardValueBeenList) {
		// Existing items are removed first, so repeated calls replace the grid; the list must not
		// be null.
		removeAllViews();
		for (int i = 0; i < entityRechargeCardValueBeenList.size(); i++) {
			final int position = i;
			final NumberBean bean = entityRechargeCardValueBeenList.get(i);
            View view =  CommonUtils.inflateView(getContext(), R.layout.lion_activity_user_recharge_card_item);
            TextView typeItemName = (TextView) view.findViewById(
                    R.id.lion_activity_user_recharge_card_item_name);
            typeItemName.setText(bean.name);
            typeItemName.setOnClickListener(new ValueItemClickListener(this, position, bean));
            addView(view);
            // Only the first item's code is reported during building, giving the listener a
            // default value; with no listener yet, or an empty list, nothing is reported.
            if (i == 0 && valueItemClickListener != null) {
            	valueItemClickListener.onValueSelected(bean.code);
            }
		}
		// Highlights index 0 to match the code reported above; an empty grid leaves nothing
		// highlighted.
		setSelection(0);
	}
	
	/**
	 * 设置item的点击事件
	 * @param valueItemClickListener
	 */
	public void setOnValueItemClick(OnValueItemClickListener valueItemClickListener) {
		this.valueItemClickListener = valueItemClickListener;
	}

	@Override
	protected int getChildId() {
		// Base setHomeTabSelect finds this text view in each item to toggle its selected state.
		return R.id.lion_activity_user_recharge_card_item_name;
	}
	
	@Override
	public void onActivityDestroy() {
		super.onActivityDestroy();
		// Clears the listener so clicks after destruction report nothing.
		valueItemClickListener = null;
	}

}
