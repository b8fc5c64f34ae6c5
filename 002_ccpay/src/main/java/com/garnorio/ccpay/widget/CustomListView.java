/*
 * A ListView that takes part in touch handling only while a Verifiable gate reports it is
 * verified, and that can tell whether it is scrolled to the very top. It registers with
 * ContextListeners so release can drop the gate.
 */
package com.garnorio.ccpay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.garnorio.ccpay.observer.ContextListeners;
import com.garnorio.ccpay.observer.Releasable;

public class CustomListView extends ListView implements Releasable {

	private Verifiable listviewAction;

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ContextListeners.getInstance().addListener(context, CustomListView.this);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		
		// Without a verified gate it neither intercepts nor consumes touches, so they fall through
		// to children or the parent and the list does not scroll.
		if(listviewAction == null || !listviewAction.isVerified()){
			return false;
		}
		
		if (super.onInterceptTouchEvent(ev)) {
			return true;
		}

		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		
		if(listviewAction == null || !listviewAction.isVerified()){
			return false;
		}
		
		if (super.onTouchEvent(ev)) {
			return true;
		}

		return false;
	}
	
	 /**
	  * True when the first position is visible and either there are no child views, as with an
	  * empty list, or the first child's top sits exactly at the top padding.
	  */
	 public final boolean isAtTop()
	  {
	    if (getFirstVisiblePosition() == 0)
	    {
	      View localView = getChildAt(0);
	      if (localView != null)
	      {
	        if (localView.getTop() == getPaddingTop()) {
	          return true;
	        }
	       return false;
	      }
	      return true;
	    }
	    return false;
	  }
	
	 public void setCustomListViewAction(Verifiable listviewAction){
		 this.listviewAction = listviewAction;
	 }

	@Override
	public final void release() {
		// After release the gate is gone, so the list ignores all touches from then on.
		this.listviewAction = null;
	}

}
