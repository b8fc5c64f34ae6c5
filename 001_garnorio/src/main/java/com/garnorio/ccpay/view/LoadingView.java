/*
 * TextView that animates its top compound drawable as a loading indicator, but only when that
 * drawable is an AnimationDrawable. The animation starts when the view is attached or set visible
 * and stops when it is hidden. It is stopped and released when the owning activity is destroyed,
 * through the listener registered with ContextListeners in the constructor.
 */
package com.garnorio.ccpay.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.observer.ActivityDestroyListener;
import com.garnorio.ccpay.observer.ContextListeners;

/**
 * 等待Loading控件
 */
public class LoadingView extends TextView implements ActivityDestroyListener {

	private android.graphics.drawable.AnimationDrawable animation;

	public LoadingView(Context context, android.util.AttributeSet attrs) {
		super(context, attrs);
		Drawable[] drawables = getCompoundDrawables();
		Drawable up = null;
		if (drawables != null) {
			// The array is ordered left, top, right, bottom, so index 1 is the drawable above the
			// text.
			up = drawables[1];
		}
		if (up != null && up instanceof AnimationDrawable) {
			animation = (android.graphics.drawable.AnimationDrawable) up;
		}
		ContextListeners.getInstance().addListener(context, this);
	}

	@Override
	public void onActivityDestroy() {
		if(animation != null)
			animation.stop();
		// Clearing the field turns later setVisibility and attach calls into no-ops.
		animation = null;
	}

	@Override
	protected void onDraw(android.graphics.Canvas canvas) {
		super.onDraw(canvas);
	}

	/**
	 * Any value other than VISIBLE stops the animation, and showing the view again restarts it.
	 */
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		if (View.VISIBLE == visibility) {
			if (animation != null) {
				animation.start();
			}
		} else {
			if (animation != null) {
				animation.stop();
			}
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (animation != null) {
			animation.start();
		}
	}
}
