/*
 * Card-type tag grid filled from a list of NumberGroup, with one inflated item per element showing
 * its name. Clicks go through TypeItemClickListener, which selects the tag and reports its index
 * to the CardTypeSelectCallback.
 */
package com.garnorio.ccpay.widget.tags;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.adapter.CardTypeSelectCallback;
import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.model.NumberGroup;
import com.garnorio.ccpay.util.ToastUtils;

import java.util.List;

public class UserRechargeCardTypeGridView extends CustomTagsGridView {
    /**
     * Package-visible so TypeItemClickListener can read it; cleared by release.
     */
    CardTypeSelectCallback listener;

    public UserRechargeCardTypeGridView(Context context, AttributeSet attris) {
        super(context, attris);
    }

    /**
     * Replaces the tags with one per element, then selects the first. Every element must be a
     * NumberGroup. The listener is not told about this initial selection.
     */
    public void setEntitiyRechargeCardValueBean(List list) {
        removeAllViews();
        // A null list throws here, after the old tags have already been removed.
        int length = list.size();
        for (int i = 0; i < length; i++) {
            NumberGroup bean = (NumberGroup) list.get(i);
            View childView = CommonUtils.inflateView(getContext(), ToastUtils.getResourceId(getContext(), "activity_user_recharge_card_item", "layout"));
            // The click handler sits on the name TextView, the same view that getNameViewId
            // resolves for the selected state.
            TextView nameTv = (TextView) childView.findViewById(ToastUtils.getResourceId(getContext(), "activity_user_recharge_card_item_name", "id"));
            nameTv.setText(bean.name);
            nameTv.setOnClickListener(new TypeItemClickListener(this, i));
            addView(childView);
        }
        // An empty list is fine: setSelection ignores an index with no child.
        setSelection(0);
    }

    public void setOnTypeItemClick(CardTypeSelectCallback listener) {
        this.listener = listener;
    }

    @Override
    protected final int getNameViewId() {
        return ToastUtils.getResourceId(getContext(), "activity_user_recharge_card_item_name", "id");
    }

    @Override
    public final void release() {
        super.release();
        listener = null;
    }
}
