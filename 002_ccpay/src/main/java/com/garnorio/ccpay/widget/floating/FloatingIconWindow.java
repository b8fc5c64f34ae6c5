/*
 * Floating icon window built from the layout_floating_icon resources. Its image rests at partial
 * transparency and turns almost opaque while pressed and not yet dragged. Tapping it closes the
 * window, which fires its close callback; the manager uses that callback to open the menu window.
 * Back presses are ignored.
 */
package com.garnorio.ccpay.widget.floating;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.util.ToastUtils;

/**
 * 显示浮标
 * 
 */
public final class FloatingIconWindow extends FloatingWindow {
	
	private ImageView iconView;

	public FloatingIconWindow(Context context, CloseCallback closeCallback) {
		super(context, closeCallback);
	}

	@Override
	final protected View createView() {
		// Runs inside the base constructor, so mContext is already set but this class's fields are
		// not yet initialized.
		View view = CommonUtils.inflateView(mContext,ToastUtils.getResourceId(mContext, "layout_floating_icon", "layout"));
		return view;
	}

	@Override
	final protected void bindViews(View parentV) {
		// Works only because iconView has no field initializer; an initializer would run after the
		// base constructor and overwrite this value.
		iconView = (ImageView) parentV.findViewById(ToastUtils.getResourceId(mContext, "layout_floating_icon", "id")); 
		// Resting alpha out of 255.
		iconView.setAlpha(160); 
		
		iconView.setOnClickListener(new IconClickListener(this));
	}
	
	@Override
	final public void onDragChanged(boolean paused) {
		super.onDragChanged(paused);
		// True means pressed but not dragging.
		if (paused) {
			iconView.setAlpha(250); 
		} else {
			iconView.setAlpha(160); 
		}
	}
	
	/**
	 * Back is ignored, so the icon stays on screen.
	 */
	@Override
	public final void onCancel() {
	}
	
	@Override
	final public void release() {
		super.release();
		if (iconView != null) {
			iconView.setOnClickListener(null);
			iconView = null;
		}
	}
}
