/*
 * Reports the row position captured at bind time to the adapter's CardTypeSelectCallback on click,
 * doing nothing after recycle has cleared it.
 */
package com.garnorio.ccpay.adapter;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Position Click Listener
 * 
 */
class PositionClickListener implements OnClickListener {

	final PhotoChoiceAdapter adapter;
	final int position;
	
	PositionClickListener(PhotoChoiceAdapter adapter,int position){
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View view) {
		if (null != adapter.listener) {
			adapter.listener.onTypeSelected(position);
		}
	}
}
