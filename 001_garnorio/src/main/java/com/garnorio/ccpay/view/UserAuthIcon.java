/*
 * Image view that starts the user authorization flow when clicked and shows an image file
 * delivered through its PhotoCapture listener. The constructor registers it with PhotoCapture and
 * with ContextListeners for its context. onActivityDestroy removes the PhotoCapture registration
 * and the click listener.
 */
package com.garnorio.ccpay.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.garnorio.ccpay.observer.ActivityDestroyListener;
import com.garnorio.ccpay.observer.ContextListeners;
import com.garnorio.ccpay.util.PhotoCapture;

import java.io.File;

/**
 * 用户认证图标
 */
public class UserAuthIcon extends RatioColorFilterImageView implements ActivityDestroyListener, com.garnorio.ccpay.util.ActivityDestroyListener {

    public UserAuthIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        PhotoCapture.getInstance().addListener(this);
        ContextListeners.getInstance().addListener(context, this);
        // 设置点击事件
        AuthClickListener listener = new AuthClickListener(this);
        setOnClickListener(listener);
    }

    @Override
    public void onFileSelected(File file) {
        Bitmap bt = BitmapFactory.decodeFile(file.getAbsolutePath());
        Drawable drawable = new BitmapDrawable(getResources(), bt);
        setImageDrawable(drawable);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() != null) {
            // The drawable is stretched over the whole view without keeping its aspect ratio, and
            // super.onDraw is not called, so nothing else from the parent classes is drawn.
            getDrawable().setBounds(0, 0, getWidth(), getHeight());
            getDrawable().draw(canvas);
        }
    }

    @Override
    public void onActivityDestroy() {
        PhotoCapture.getInstance().removeListener(this);
        setOnClickListener(null);
    }
}
