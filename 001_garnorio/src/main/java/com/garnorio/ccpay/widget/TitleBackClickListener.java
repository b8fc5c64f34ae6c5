/*
 * Click handler for the title's back button that calls onBackPressed on the view's context when
 * that context is an Activity.
 */
package com.garnorio.ccpay.widget;

import android.app.Activity;
import android.view.View;

/**
 * 返回事件
 */
class TitleBackClickListener implements View.OnClickListener {

    final TitleLayout titleLayout;

    TitleBackClickListener(TitleLayout titleLayout) {
        this.titleLayout = titleLayout;
    }

    @Override
    public void onClick(View v) {
        // 安全关闭
        try {
            ((Activity) v.getContext()).onBackPressed();
        } catch (Exception e) {
        }
    }
}
