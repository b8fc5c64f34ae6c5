/*
 * Click handler for one card-type tag: selects its index in the grid, then reports that index to
 * the grid's listener if one is set.
 */
package com.garnorio.ccpay.widget.tags;

import android.view.View;

final class TypeItemClickListener implements View.OnClickListener {
    private UserRechargeCardTypeGridView gridView;
    private final int index;
    TypeItemClickListener(UserRechargeCardTypeGridView gridView, int index) {
        this.gridView = gridView;
        this.index = index;
    }
    @Override
    public final void onClick(View v) {
        gridView.setSelection(index);
        if (gridView.listener != null) {
            gridView.listener.onTypeSelected(index);
        }
    }
}
