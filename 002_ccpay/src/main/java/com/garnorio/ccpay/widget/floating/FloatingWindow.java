/*
 * Base for overlay windows added straight to the WindowManager. The constructor requires
 * createView to return an FWLayout and links that layout back to this window for moves, drag state
 * and back key. It then calls bindViews and prepares top-left, wrap-content, non-focusable layout
 * parameters, with a start position from CommonUtils. show attaches the layout or updates it.
 * close detaches it and fires the callback. release drops every reference, so the window cannot be
 * shown or moved afterwards.
 */
package com.garnorio.ccpay.widget.floating;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.garnorio.ccpay.adapter.CommonUtils;

public abstract class FloatingWindow {

	protected Context mContext;

	private CloseCallback closeCallback;

	private WindowManager windowManager;

	private WindowManager.LayoutParams layoutParams;
	
	private FWLayout layout;

	public FloatingWindow(Context context, CloseCallback closeCallback) {
		this.closeCallback = closeCallback;
		mContext = context;
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

		// createView and bindViews run before subclass field initializers, so subclasses must not
		// give initializers to fields that bindViews sets.
		layout = (FWLayout) createView();
		layout.setBaseView(this);
		layout.setFWLayoutAction(this);


		bindViews(layout);

		layoutParams = new WindowManager.LayoutParams();
		layoutParams.format = PixelFormat.RGBA_8888;
		// Touches outside the window pass to windows behind it, and the window does not take key
		// focus.
		layoutParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_NOT_FOCUSABLE;
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		layoutParams.width = LayoutParams.WRAP_CONTENT;
		layoutParams.height = LayoutParams.WRAP_CONTENT;
		int[] xy = CommonUtils.getFloatWindowPosition(mContext);
		layoutParams.x = xy[0];
		layoutParams.y = xy[1];
		
	}

	final public void show() {
		// The position is read again on every show, replacing any value moveTo left while
		// detached.
		int[] xy = CommonUtils.getFloatWindowPosition(mContext);
		layoutParams.x = xy[0];
		layoutParams.y = xy[1];
		// A null parent means the layout is not attached to the window manager yet.
		if (layout.getParent() == null) {
			windowManager.addView(layout, layoutParams);
		} else {
			windowManager.updateViewLayout(layout, layoutParams);
		}
	}


	private void hide() {
		if (layout != null && layout.getParent() != null) {
			windowManager.removeView(layout);
		}
	}

	/**
	 * 创建view
	 * 
	 * @return
	 */
	protected abstract View createView();

	/**
	 * 绑定view
	 * 
	 * @param v
	 */
	protected abstract void bindViews(View v);

	/**
	 * 拖拽回调
	 * 
	 * @param paused
	 */
	public void onDragChanged(boolean paused) {
	}

	public abstract void onCancel();
	
	final protected void moveTo(float dragX, float dragY) {
		layoutParams.x = (int) dragX;
		layoutParams.y = (int) dragY;
		// While detached, the values only sit in the parameters.
		if (layout != null && layout.getParent() != null) {
			windowManager.updateViewLayout(layout, layoutParams);
		}
	}
	
	final public void close() {
		// Hiding comes before the callback, so the next window appears after this one is gone.
		hide();
		if (closeCallback != null) {
			closeCallback.onClose();
		}
	}

	public void release() {
		hide();
		closeCallback = null;
		layout = null;
		layoutParams = null;
		windowManager = null;
	}
}
