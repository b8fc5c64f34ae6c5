/*
 * Click handler for one card-value tag: selects its index in the grid and reports the code of the
 * CardValueInfo it was built with, if the grid has a listener.
 */
package com.garnorio.ccpay.widget.tags;

import android.view.View;

import com.garnorio.ccpay.model.CardValueInfo;

final class ValueItemClickListener implements View.OnClickListener {
    private UserRechargeCardValueGridView gridView;
    private final int index;
    private final CardValueInfo info;
    ValueItemClickListener(UserRechargeCardValueGridView gridView, int index, CardValueInfo bean) {
        this.gridView = gridView;
        this.index = index;
        this.info = bean;
    }
    @Override
    public final void onClick(View v) {
        gridView.setSelection(index);
        if (gridView.listener != null) {
            gridView.listener.onValueSelected(info.code);
        }
    }
}
