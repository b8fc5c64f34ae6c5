/*
 * Touch handler for the search input that dispatches a layout click on finger-up, clears the
 * input's focus on every event and consumes the event.
 */
package com.garnorio.ccpay.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * 输入框触摸事件
 */
class SearchTouchListener implements View.OnTouchListener {

    /**
     * 搜索组件
     */
    final CustomSearchLayout searchLayout;

    SearchTouchListener(CustomSearchLayout searchLayout) {
        this.searchLayout = searchLayout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_UP triggers the click, so one tap dispatches once, not on down and move.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            searchLayout.dispatchClick();
        }
        // 清除焦点
        searchLayout.inputEditText.clearFocus();
        // Returning true consumes the event, so the EditText's own touch handling does not run.
        return true;
    }
}
