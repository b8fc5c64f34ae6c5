/*
 * Circular image view that draws VIP decorations chosen by setVipLevel: a badge scaled to 65% in
 * the top-right corner and, above level 7, an overlay covering the full view. For
 * AnimationDrawable decorations, drawFrame shows the frame picked by frameIndex, which
 * VipFrameTicker advances on the handler. The constructor registers the view with
 * ContextListeners, and release removes pending callbacks and drops the handler.
 */
package com.garnorio.ccpay.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.observer.ContextListeners;
import com.garnorio.ccpay.observer.Releasable;
import com.garnorio.ccpay.util.ToastUtils;
import com.garnorio.ccpay.util.WeakHandler;

/**
 * 显示VIP图标的圆形ImageView
 *
 */
public class VipImageView extends CircleShaderImageView implements Releasable {
	/** VIP等级 */
	private int     vipLevel;
	/** 会员图标 */
	private Drawable overlayDrawable;
	private Drawable badgeDrawable;
	/** 当前显示的是第几帧 */
	int frameIndex;
	private Handler mHandler =  new WeakHandler(this);

	private int vipIconRes1;
	private int vipIconRes2;
	private int vipIconRes3;

	public VipImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ContextListeners.getInstance().addListener(context, this);
		vipIconRes1 = ToastUtils.getResourceId(context, "lion_vip_1", "drawable");
		vipIconRes2 = ToastUtils.getResourceId(context, "common_vip_2", "drawable");
		vipIconRes3 = ToastUtils.getResourceId(context, "common_vip_3", "drawable");
	}
	
	/**
	 * 设置vip等级
	 * @param vipLevel
	 */
	public void setVipLevel(int vipLevel) {
		this.vipLevel = vipLevel;
		
		// Levels below 5 show nothing, 5 and 6 show the lion_vip_1 badge, and 7 shows the
		// common_vip_2 badge; above 7, that badge gets the common_vip_3 overlay as well.
		if(this.vipLevel<5) {
			badgeDrawable = null;
			overlayDrawable = null;
		} else if(this.vipLevel<7) {
			badgeDrawable = getResources().getDrawable(vipIconRes1);
			overlayDrawable = null;
		} else if(this.vipLevel>=7) {
			badgeDrawable = getResources().getDrawable(vipIconRes2);
			if(this.vipLevel>7)
				overlayDrawable = getResources().getDrawable(vipIconRes3);
			else
				overlayDrawable = null;
		}
		
		if(badgeDrawable != null) {
			// 开始动画
			CommonUtils.removeAllCallbacks(mHandler);
			startAnimation();
		} else
			// 停止动画
			CommonUtils.removeAllCallbacks(mHandler);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(overlayDrawable!=null) {
			// 新的圆的绘制区域
			int left = 0;
			int right = getWidth();
			int bottom = getHeight();
			drawFrame(overlayDrawable, canvas, left, right, bottom);
		}
		if(badgeDrawable!=null) {
			// 画badgeDrawable
			int left = getWidth() - badgeDrawable.getIntrinsicWidth() * 65 /100;
			int top  = 0;
			int right = getWidth();
			int bottom = top + badgeDrawable.getIntrinsicHeight() * 65 / 100;
			drawFrame(badgeDrawable, canvas, left, right, bottom);
		}
	}

	/**
	 * 绘制帧动画
	 * @param drawable
	 * @param canvas
	 * @param left
	 * @param right
	 * @param bottom
	 */
	private void drawFrame(Drawable drawable, Canvas canvas, int left, int right, int bottom) {
		if(drawable instanceof AnimationDrawable) {
			AnimationDrawable anim = (AnimationDrawable) drawable;
			int framesNum = anim.getNumberOfFrames();
			if(framesNum > 0) {
				// The frame wraps around: frameIndex 7 with 3 frames draws frame 1, while a plain
				// Drawable is drawn whole.
				int index = this.frameIndex % framesNum;
				drawable = anim.getFrame(index);
			}
		}
		// Top is always 0, so both decorations are anchored to the view's top edge.
		drawable.setBounds(left, 0, right, bottom);
		drawable.draw(canvas);
	}
	
	/**
	 * 开始进行动画
	 */
	public final void startAnimation() {
		// The first tick runs 200 ms later, and invalidate draws the new decorations at once.
		CommonUtils.postRunnableDelayed(mHandler, new VipFrameTicker(this), 200L);
		invalidate();
	}

	public void handleMessage(Message msg) {

	}

	@Override
	public final void release() {
		CommonUtils.removeAllCallbacks(mHandler);
		mHandler = null;
	}
}
