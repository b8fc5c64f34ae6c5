/*
 * Page indicator fixed at three 5dp dots, with the first one selected.
 */
package com.garnorio.ccpay.view.CircleFlowIndicator;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.content.Context;
import android.util.AttributeSet;

import com.garnorio.pay.sdk.community.R;

/**
 * 回复表情的分页指示器
 */
public class ReplyEmoJiIndicator extends CircleFlowIndicator {

	public ReplyEmoJiIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		count = 3;
		dotRadius = CommonUtils.dpToPx(context, 5f);
		// Color resources load as ColorDrawables, so onFinishInflate reads their colors and the
		// dots are drawn as circles.
		normalDrawable = getResources().getDrawable(R.color.lion_common_basic_bg);
		selectedDrawable = getResources().getDrawable(R.color.lion_common_basic_red);
		selection = 0;
	}
}
