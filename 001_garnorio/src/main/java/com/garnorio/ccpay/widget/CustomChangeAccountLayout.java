/*
 * Linear layout that hides an account list when a touch begins outside both that list and its
 * toggle button. The two children are found after inflation. Each ACTION_DOWN seen in
 * onInterceptTouchEvent is tested against their on-screen rectangles, and the decision to
 * intercept stays with the superclass.
 */
package com.garnorio.ccpay.widget;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.garnorio.pay.sdk.user.R;

/**
 *
 * 切换账户布局，当点击非更多账户按钮、非更多账户列表视图时 更多账户列表视图关闭
 */
public class CustomChangeAccountLayout extends LinearLayout {
    View accountLayout;
    View moreButton;

    public CustomChangeAccountLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both ids must be in the inflated layout, since the touch check uses these views without
        // a null check.
        accountLayout = findViewById(R.id.lion_dlg_change_recharge_account_layout);
        moreButton = findViewById(R.id.lion_dlg_iv_get_more);
    }

    /**
     * 检测当前点击事件是否在账户列表中，如果不在，则隐藏账户列表
     *
     * @param ev
     * @return
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Convert the local touch point into the same global coordinates as the rects below.
                Point offset = new Point();
                getGlobalVisibleRect(new Rect(), offset);
                // Example: with the layout at screen offset (0, 200), a touch at (50, 30) is
                // tested as (50, 230).
                int x = (int) ev.getX() + offset.x;
                int y = (int) ev.getY() + offset.y;
                //判断点击事件是否在"更多账号按钮"或"更多账号列表"内
                Rect rect = new Rect();
                moreButton.getGlobalVisibleRect(rect);
                if (!rect.contains(x, y)) {
                    Rect accountRect = new Rect();
                    accountLayout.getGlobalVisibleRect(accountRect);
                    if (!accountRect.contains(x, y)) {
                        //如果不在"更多账号按钮"或"更多账号列表"内，隐藏"更多账号列表"
                        moreButton.setSelected(false);
                        accountLayout.setVisibility(GONE);
                    }
                }
                break;
        }
        // Returning the superclass result leaves the touch flowing to the children as usual, so
        // the tap still reaches its target.
        return super.onInterceptTouchEvent(ev);
    }
}
