/*
 * Moves focus to whichever view is touched, enabling focus in touch mode first.
 */
package com.garnorio.ccpay.app.user;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸事件监听,设置一些内容
 *
 */
final class FocusableTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 获取点击事件,然后把焦点交给当前的view处理
        v.setFocusable(true);
        // 触摸模式下获取焦点
        v.setFocusableInTouchMode(true);
        // 手动设置焦点
        v.requestFocus();
        // False leaves the event unconsumed, so normal touch handling continues.
        return false;
    }
}
