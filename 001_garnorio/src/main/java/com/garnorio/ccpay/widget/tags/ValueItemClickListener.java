/*
 * Click handler for one value item: it highlights its stored position in the grid, then passes the
 * bean's code, captured at build time, to the grid's value listener when set.
 */
package com.garnorio.ccpay.widget.tags;

import android.view.View;

import com.garnorio.ccpay.bean.NumberBean;

class ValueItemClickListener implements View.OnClickListener{ 
   
    final UserRechargeCardValueGridView gridView;
    final int position;
    final NumberBean item;
    
    ValueItemClickListener(UserRechargeCardValueGridView gridView,
            int position, NumberBean item) {
        this.gridView = gridView;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
    	gridView.setSelection(position);
    	if (gridView.valueItemClickListener != null) {
    		gridView.valueItemClickListener.onValueSelected(item.code);
		}
    }
};
