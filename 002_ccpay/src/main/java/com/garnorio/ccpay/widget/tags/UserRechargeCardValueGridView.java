/*
 * Card-value tag grid filled from a list of CardValueInfo. Each tag shows the element's name, and
 * a click through ValueItemClickListener selects it and reports the element's code to the
 * ValueSelectListener.
 */
package com.garnorio.ccpay.widget.tags;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.model.CardValueInfo;
import com.garnorio.ccpay.util.ToastUtils;

import java.util.List;

public class UserRechargeCardValueGridView extends CustomTagsGridView {
    /**
     * Package-visible so ValueItemClickListener can read it.
     */
    ValueSelectListener listener;

    public UserRechargeCardValueGridView(Context context, AttributeSet attris) {
        super(context, attris);
    }

    public void setEntitiyRechargeCardValueBean(List list) {
        removeAllViews();
        int length = list.size();
        for (int i = 0; i < length; i++) {
            CardValueInfo bean = (CardValueInfo) list.get(i);
            View childView = CommonUtils.inflateView(getContext(), ToastUtils.getResourceId(getContext(), "activity_user_recharge_card_item", "layout"));
            TextView nameTv = (TextView) childView.findViewById(ToastUtils.getResourceId(getContext(), "activity_user_recharge_card_item_name", "id"));
            nameTv.setText(bean.name);
            nameTv.setOnClickListener(new ValueItemClickListener(this, i, bean));
            addView(childView);
            // Unlike the card-type grid, the first element's code is reported while filling, but
            // only if a listener was set beforehand; an empty list reports nothing.
            if (i == 0 && listener != null) {
                listener.onValueSelected(bean.code);
            }
        }
        setSelection(0);
    }

    public void setOnValueItemClick(ValueSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected final int getNameViewId() {
        return ToastUtils.getResourceId(getContext(), "activity_user_recharge_card_item_name", "id");
    }

    @Override
    public final void release() {
        super.release();
        // With the listener gone, later clicks still select tags but report nothing.
        listener = null;
    }
}
