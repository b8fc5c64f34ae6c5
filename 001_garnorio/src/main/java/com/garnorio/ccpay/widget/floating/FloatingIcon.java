/*
 * Draws the floating icon image at reduced alpha unless it is pressed or focused. While a
 * recording runs, it also draws a blinking red mark in its top-right corner. It listens to
 * RecordStateManager: start and stop set the recording flag and post an immediate redraw. Each
 * draw while recording posts the next redraw 400 ms later. onDestroy unregisters the listener and
 * cancels pending redraws.
 */
package com.garnorio.ccpay.widget.floating;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.garnorio.ccpay.observer.RecordStateListener;
import com.garnorio.ccpay.observer.RecordStateManager;
import com.garnorio.ccpay.sdk.R;

public class FloatingIcon extends ImageView implements RecordStateListener {
    public FloatingIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The listener is registered in the constructor, so each instance stays registered until
        // onDestroy is called.
        mRedIcon = getResources().getDrawable(R.drawable.lion_floating_mark_screen_recording_b);
        // 注册监听
        RecordStateManager.getInstance().addListener(this);
    }

    private boolean mRecording;

    @Override
    protected void onDraw(Canvas canvas) {
        // 按下或获取焦点时 透明度最大
        if (getDrawable() != null) {
            getDrawable().setAlpha((isPressed() || isFocused()) ? ALPHA_FULL : ALPHA_LIGHT);
        }
        super.onDraw(canvas);
        // 正在录屏
        if (mRecording) {
            if (mRedIcon != null) {
                int startX = getWidth() - mRedIcon.getIntrinsicWidth();
                int startY = 0;
                mRedIcon.setBounds(startX, startY, startX + mRedIcon.getIntrinsicWidth(), startY + mRedIcon.getIntrinsicHeight());
                mRedIcon.setAlpha(mAlphaFull ? ALPHA_FULL : ALPHA_LIGHT);
                mRedIcon.draw(canvas);

                // 取反
                mAlphaFull = (!mAlphaFull);
                // 再回调
                postDelayed(400);
            }
        }
    }


    private static final int ALPHA_FULL = 250;

    private static final int ALPHA_LIGHT = 125;

    private Drawable mRedIcon;

    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 闪烁 状态
     */
    private boolean mAlphaFull;

    @Override
    public void onStartRecord() {
        mRecording = true;
        mAlphaFull = true;
        postDelayed(0);
    }

    @Override
    public void onStopRecord() {
        mRecording = false;
        mAlphaFull = true;
        postDelayed(0);
    }

    private void postDelayed(long delayTime) {
        CommonUtils.removeAllCallbacks(mHandler);
        CommonUtils.postRunnableDelayed(mHandler, new Runnable() {
            @Override
            public void run() {
                FloatingIcon.this.invalidate();
            }
        }, delayTime);
    }

    public void onDestroy() {
        // 取消注册
        RecordStateManager.getInstance().removeListener(this);
        CommonUtils.removeAllCallbacks(mHandler);
    }
}
