/*
 * Click handler for one type item: it first marks its stored position selected in the grid, then
 * passes that index to the grid's type listener when one is set.
 */
package com.garnorio.ccpay.widget.tags;

import android.view.View;

class TypeItemClickListener implements View.OnClickListener{ 
   
    final UserRechargeCardTypeGridView gridView;
    final int position;
    
    TypeItemClickListener(UserRechargeCardTypeGridView gridView,
            int position) {
        this.gridView = gridView;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
    	gridView.setSelection(position);
    	if (gridView.typeItemClickListener != null) {
			gridView.typeItemClickListener.onTypeSelected(position);
		}
    }
};
