/*
 * Toggles one help row between expanded and collapsed by reading the content view's current
 * visibility: visible content is hidden together with the divider and the arrow switches to the
 * down icon, otherwise all three return to the expanded state.
 */
package com.garnorio.ccpay.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.garnorio.pay.sdk.help.R;

/**
 * ToggleListener
 * 
 */
class HelpToggleListener implements OnClickListener {
	
	final HelpAdapter adapter;
	final HelpViewHolder holder;
	
	HelpToggleListener(HelpAdapter adapter,HelpViewHolder holder){
		this.adapter = adapter;
		this.holder = holder;
	}
	

	@Override
	public void onClick(View view) {
		// 如果是可以看见的
		if (View.VISIBLE == holder.content.getVisibility()) {
			// 隐藏分割线
			holder.divider.setVisibility(View.GONE);
			// 隐藏内容
			holder.content.setVisibility(View.GONE);
			// 替换图标
			holder.arrow.setImageResource(R.drawable.lion_arrow_bottom_gray);
		} else {
			// 显示分割线
			holder.divider.setVisibility(View.VISIBLE);
			// 显示内容
			holder.content.setVisibility(View.VISIBLE);
			// 替换图标
			holder.arrow.setImageResource(R.drawable.lion_arrow_top_gray);
		}
	}
}
