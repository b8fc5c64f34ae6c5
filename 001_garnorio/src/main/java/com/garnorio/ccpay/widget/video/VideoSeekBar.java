/*
 * Draws the progress track as a bar 2 dp tall, centred vertically in the seek bar, by resetting
 * the progress drawable's bounds before each draw.
 */
package com.garnorio.ccpay.widget.video;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.SeekBar;


/**
 * 视频控制播放器-进度条
 */
public class VideoSeekBar extends SeekBar {

    /** 进度条的高度 */
    private int trackHeight;   

    public VideoSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackHeight = CommonUtils.dpToPx(context, 2f);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) { 
        // getHeight(): Seekbar的高度
        // trackHeight: 进度条的高度
        // 进度条在Seekbar内垂直居中
        int top = (getHeight() - trackHeight) / 2 ;
        // Example: a height of 40 px and a 6 px track give top 17 and bottom 23; the right edge is
        // the width minus both paddings, counted from 0.
        int width = getWidth();
        width = width - (getPaddingLeft() + getPaddingRight());
        int bottom = top + trackHeight;
        int left = 0;
        getProgressDrawable().setBounds(left, top, width, bottom);
        super.onDraw(canvas);
    }
}
