/*
 * A three-column grid with a 7.5 dp column gap converted to pixels and no row gap. It uses a color
 * resource as its divider drawable, so the base onDraw paints into the gaps.
 */
package com.garnorio.ccpay.widget.custom;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.content.Context;
import android.util.AttributeSet;

import com.garnorio.pay.sdk.community.R;

public class ReplayPhotoLayout extends CustomGridLayout {
    public ReplayPhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        numColumns = 3;
        horizontalSpacing = CommonUtils.dpToPx(context, 7.5f);
        dividerDrawable = getResources().getDrawable(R.color.lion_common_transparent);
    }
}
