/*
 * Cover image view that sets the ratio fields inherited from RatioColorFilterImageView and draws a
 * play icon centered over the image. onMeasure picks 16:9 for landscape or square bitmaps and 9:16
 * for portrait ones, narrowing the width of portrait ones. The icon is loaded in onFinishInflate,
 * which runs only when the view is inflated from XML.
 */
package com.garnorio.ccpay.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.garnorio.pay.sdk.community.R;

/**
 * 视频封面的图片控件，默认按16:9显示，并在中央绘制播放图标
 *
 */
public class VideoCoverImageView extends RatioColorFilterImageView {


    /**
     * This constructor sets no ratio and, because views built in code are not inflated, gets no
     * play icon.
     */
    public VideoCoverImageView(Context context) {
        super(context);
    }

    public VideoCoverImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ratioWidth = 16;
        ratioHeight = 9;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 加载播放图标
        loadPlayIcon(this);
    }

    /**
     * 加载播放图标
     */
    private void loadPlayIcon(View parent) {
        playIconDrawable = getResources().getDrawable(R.drawable.lion_icon_community_play);
    }

    private Drawable playIconDrawable;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (playIconDrawable != null) {
            // The icon keeps its intrinsic size and is centered; for a 320x180 view and a 48x48
            // icon the bounds are 136,66 to 184,114.
            int left = (getWidth() - playIconDrawable.getIntrinsicWidth()) / 2;
            int top = (getHeight() - playIconDrawable.getIntrinsicHeight()) / 2;
            int right = (getWidth() + playIconDrawable.getIntrinsicWidth()) / 2;
            int bottom = (getHeight() + playIconDrawable.getIntrinsicHeight()) / 2;
            playIconDrawable.setBounds(left, top, right, bottom);
            playIconDrawable.draw(canvas);
        }
    }

    /**
     * 当本视图的父控件调用measure()方法时，会回调本控件的onMeasure()方法，从而
     * 计算获得本控件的宽高
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Drawables that are not bitmaps keep whatever ratio was last set.
        if (getDrawable() instanceof BitmapDrawable) {
            BitmapDrawable drawable = (BitmapDrawable) getDrawable();
            int bitmapWidth = drawable.getBitmap().getWidth();
            int bitmapHeight = drawable.getBitmap().getHeight();

            int availableWidth = MeasureSpec.getSize(widthMeasureSpec);
            // For a portrait bitmap the width becomes an EXACTLY spec of 81/256 of the available
            // width, so 320 becomes 101 after integer division.
            if (bitmapHeight > bitmapWidth) {
                ratioWidth = 9;
                ratioHeight = 16;
                // 竖图宽度按 (9/16)^2 缩小，使高度与16:9的横图一致
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(availableWidth * 81 / 256, MeasureSpec.EXACTLY);
            } else {
                ratioWidth = 16;
                ratioHeight = 9;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
