/*
 * Footer showing one text line whose visibility, text and clickability are set together through
 * updateState; setVisible and setVisibleWithText call it with clickable false. Clicks on the text
 * go to a helper listener built with this view, while the caller's FooterActionListener sits in a
 * package-private field. The activity-destroy callback releases both.
 */
package com.garnorio.ccpay.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.observer.ActivityDestroyListener;
import com.garnorio.ccpay.observer.ContextListeners;

public class FooterView extends FrameLayout implements ActivityDestroyListener {
    private TextView footerTextView;
    FooterActionListener action;

    public FooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ContextListeners.getInstance().addListener(context, FooterView.this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        footerTextView = (TextView) findViewById(R.id.lion_layout_footerview);
        if (footerTextView != null)
        //设置点击监听事件
        {
            footerTextView.setOnClickListener(new FooterViewClickListener(FooterView.this));
            // Starts not clickable even with a listener set, until updateState passes true.
            footerTextView.setClickable(false);
        }
    }

    /**
     * 设置该View可见性
     *
     * @param visible 是否可见
     */
    public void setVisible(boolean visible) {
        // Passing an empty string keeps whatever text is already shown.
        setVisibleWithText(visible, "");
    }

    /**
     * 设置该View可见性和显示文字
     *
     * @param visible 是否可见
     * @param text 文字内容
     */
    public void setVisibleWithText(boolean visible, String text) {
        updateState(visible, text, false);
    }

    /**
     * Reports the text view's clickability, not this frame's; false before inflation or after
     * destroy.
     */
    public boolean isClickable() {
        return footerTextView != null && footerTextView.isClickable();
    }

    public void updateState(boolean visible, String text, boolean clickable) {
        if (footerTextView != null) {
            if (!TextUtils.isEmpty(text)) {
                footerTextView.setText(text);
            }
            footerTextView.setClickable(clickable);
            footerTextView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public boolean isFooterShown() {
        // isShown also needs every ancestor to be visible, so a hidden parent gives false.
        return footerTextView != null && footerTextView.isShown();
    }

    public void setFooterViewAction(FooterActionListener action) {
        this.action = action;
    }

    @Override
    public void onActivityDestroy() {
        action = null;
        if (footerTextView != null) {
            footerTextView.setOnClickListener(null);
            footerTextView = null;
        }
    }
}
