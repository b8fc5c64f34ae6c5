/*
 * An ImageView that spins its image with a repeating rotate animation and can start, stop and
 * report whether it is spinning.
 */
package com.garnorio.ccpay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 *
 * 提供可旋转的 ImageView 自定义控件( 使用此控件 必须先设置好 资源)
 *
 */
public class RefreshView extends ImageView {

	public RefreshView(Context context) {
		super(context);
	}

	public RefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 开启旋转动画
	 */
	public final void startRotation() {
		if (getAnimation() != null) {
			// An attached animation that has not started yet is started now; one that is already
			// running is left alone.
			if (!getAnimation().hasStarted()) {
				// 如果动画没有被调用过 开启
				getAnimation().startNow();
			}
		} else {
			// The pivot is the view centre taken from the current size; before layout, width and
			// height are 0, so the spin pivots on the top-left corner.
			float pivotX = getWidth() / 2f;
			float pivotY = getHeight() / 2f;
			Animation rotateAnimation = new RotateAnimation(0, 360.0f, pivotX, pivotY);
			// One full turn per 1000 ms, repeated without end at constant speed.
			rotateAnimation.setDuration(1000);
			rotateAnimation.setRepeatCount(Animation.INFINITE);
			rotateAnimation.setInterpolator(new LinearInterpolator());
			startAnimation(rotateAnimation);
		}
	}

	/**
	 * 停止旋转动画
	 */
	public final void stopRotation() {
		// Removes the animation, so the next startRotation builds a new one with a fresh pivot.
		clearAnimation();
	}

	/**
	 * 当前是否正在旋转
	 */
	public final boolean isRotating() {
		boolean empty = false;
		Animation animation = getAnimation();
		if (animation != null) {
			// True once the attached animation has started, and false after stopRotation because
			// no animation is attached then.
			empty = animation.hasStarted();
		}
		return empty;
	}

}
