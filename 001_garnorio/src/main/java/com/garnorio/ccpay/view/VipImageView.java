/*
 * Circle-shaded avatar view that overlays VIP badges chosen by level and steps their animation
 * frames itself. startFrameTicker posts a FrameTicker on mHandler after 200 ms and redraws; the
 * ticker bumps frameIndex and calls startFrameTicker again, so the loop runs until the callbacks
 * are removed. The constructor registers the view with ContextListeners so that onActivityDestroy
 * can drop pending ticks.
 */
package com.garnorio.ccpay.view;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import com.garnorio.ccpay.observer.ActivityDestroyListener;
import com.garnorio.ccpay.observer.ContextListeners;
import com.garnorio.ccpay.util.WeakHandler;
import com.garnorio.pay.sdk.community.R;

/**
 * 绘制VIP图标
 */
public class VipImageView extends CircleShaderImageView implements ActivityDestroyListener {

    private int vipLevel;
    private Drawable vipBadge;
    private Drawable vipBadgeExtra;

    public VipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ContextListeners.getInstance().addListener(context, this);
        borderColor = getResources().getColor(R.color.lion_common_white);
        borderWidth = CommonUtils.dpToPx(context, 1.5f);
        bgColor = getResources().getColor(R.color.lion_common_line);
        bgWidth = CommonUtils.dpToPx(context, 1f);
    }


    /**
     * Level 4 or below gets no badge; 5 and 6 get lion_vip_1; 7 gets lion_common_vip_2; above 7
     * also gets lion_common_vip_3 as a full-size extra badge.
     */
    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
        if (this.vipLevel < 5) {
            vipBadge = null;
            vipBadgeExtra = null;
        } else if (this.vipLevel < 7) {
            vipBadge = getResources().getDrawable(R.drawable.lion_vip_1);
            vipBadgeExtra = null;
        } else if (this.vipLevel >= 7) {
            vipBadge = getResources().getDrawable(R.drawable.lion_common_vip_2);
            if (this.vipLevel > 7) {
                vipBadgeExtra = getResources().getDrawable(R.drawable.lion_common_vip_3);
            } else {
                vipBadgeExtra = null;
            }
        }

        // Stopping first clears a tick already pending on mHandler, so repeated calls do not run
        // two loops at once.
        if (vipBadge != null) {
            stopFrameTicker();
            startFrameTicker();
        } else {
            stopFrameTicker();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 先绘制大一些的
        if (vipBadgeExtra != null) {
            // The extra badge fills the entire view bounds.
            int left = 0;
            int top = 0;
            int right = getWidth();
            int bottom = getHeight();
            drawFrame(vipBadgeExtra, canvas, left, top, right, bottom);
        }

        // 再绘制小标签
        if (vipBadge != null) {
            int badgeWidth = vipBadge.getIntrinsicWidth();
            int badgeHeight = vipBadge.getIntrinsicHeight();
            // The small badge is scaled to 65% of its intrinsic size and pinned to the top-right
            // corner; a 100 px wide view and a 40x40 badge give the box 74,0 to 100,26.
            int left = getWidth() - badgeWidth * 65 / 100;
            int top = 0;
            int right = getWidth();
            int bottom = top + badgeHeight * 65 / 100;
            drawFrame(vipBadge, canvas, left, top, right, bottom);
        }

    }

    /**
     * Frame counter shared with FrameTicker, which increments it on each tick; drawFrame takes it
     * modulo each animation's frame count.
     */
    int frameIndex;

    private void drawFrame(Drawable drawable, Canvas canvas, int left, int top, int right, int bottom) {
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable anim = (AnimationDrawable) drawable;
            int frames = anim.getNumberOfFrames();
            // The frames > 0 check avoids a modulo by zero: frameIndex 7 with 3 frames draws frame
            // 1, and an AnimationDrawable with no frames is drawn as itself.
            if (frames > 0) {
                drawable = anim.getFrame(frameIndex % frames);
            }
        }

        drawable.setBounds(left, top, right, bottom);
        drawable.draw(canvas);
    }

    public void startFrameTicker() {
        CommonUtils.postRunnableDelayed(mHandler, new FrameTicker(this), 200L);
        invalidate();
    }

    public void stopFrameTicker() {
        CommonUtils.removeAllCallbacks(mHandler);
    }

    private Handler mHandler = new WeakHandler(this);

    public void handleMessage(Message msg) {
    }

    @Override
    public void onActivityDestroy() {
        // Pending ticks are removed before the handler is dropped, which ends the frame loop when
        // the activity is destroyed.
        CommonUtils.removeAllCallbacks(mHandler);
        mHandler = null;
    }
}
