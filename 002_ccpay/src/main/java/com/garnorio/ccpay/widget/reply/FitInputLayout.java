/*
 * A LinearLayout around the reply input that reports touch-downs landing above its first child to
 * a FitInputTouchAction, without consuming them. It gives itself an id looked up by resource name
 * and registers with ContextListeners so that release() can clear the listener and the keyboard
 * helper. It attaches a SoftKeyboardListener to itself once inflation finishes.
 */
package com.garnorio.ccpay.widget.reply;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.garnorio.ccpay.observer.ContextListeners;
import com.garnorio.ccpay.observer.Releasable;
import com.garnorio.ccpay.util.SoftKeyboardListener;
import com.garnorio.ccpay.util.ToastUtils;

/**
 * 拦截第一个子控件上方区域的按下事件,并通知输入区域触摸动作
 */
public class FitInputLayout extends LinearLayout implements Releasable {
	
	private FitInputTouchAction touchAction;
	private SoftKeyboardListener keyboardHelper;

	public FitInputLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setId(ToastUtils.getResourceId(context, "layout_fit_input_layout", "id"));
		ContextListeners.getInstance().addListener(context, this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Created after inflation rather than in the constructor; release and releaseKeyboard both
		// call detach on it and expect it to be set.
		keyboardHelper = new SoftKeyboardListener(getContext());
		keyboardHelper.attach(this);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if(ev.getAction() == MotionEvent.ACTION_DOWN){
			if(getChildAt(0) != null 
					&& getChildAt(0).getTop() > ev.getY()
						&& touchAction != null){
				
				touchAction.onInputAreaTouched();
			}
		}
		// Returning super's result lets the touch reach the children as usual, even after the
		// callback has run.
		return super.onInterceptTouchEvent(ev);
	}
	
	public void setOnFitInputLayoutTouchAction(FitInputTouchAction touchAction){
		this.touchAction = touchAction;
	}

	@Override
	public final void release() {
		touchAction = null;
		keyboardHelper.detach();
		keyboardHelper = null;
	}



	/**
	 * 释放键盘
	 */
	public final void releaseKeyboard() {
		keyboardHelper.detach();
	}
}
