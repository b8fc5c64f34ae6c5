/*
 * Shows a read-only overlay with the remaining play time next to the floating icon. Its text is
 * refreshed by RemainGameTimeManager countdown callbacks. Its position follows the floating icon
 * through FloatWindowManager position and auto-hide callbacks, which arrive only while the overlay
 * is added. onFWLocationChanged and onAutoHide turn the icon's x, y, width, height and hide state
 * into coordinates for this overlay. Near the right screen edge they move it to the icon's left
 * side, and onFWLocationChanged hides it when the icon is near the top.
 */
package com.garnorio.ccpay.widget.floating;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.content.Context;
import android.view.View;

import com.garnorio.ccpay.observer.FloatWindowManager;
import com.garnorio.ccpay.observer.FwPositionListener;
import com.garnorio.ccpay.observer.RemainGameTimeListener;
import com.garnorio.ccpay.observer.RemainGameTimeManager;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.DensityUtil;
import com.garnorio.ccpay.util.Logger;
import com.garnorio.ccpay.gametime.GameTimeHelper;
import com.garnorio.ccpay.widget.StrokeTextView;

/**
 * 剩余游戏时长悬浮窗
 */
public class FWRemainGameTime extends FWBase implements RemainGameTimeListener, FwPositionListener {

    public FWRemainGameTime(Context context, WindowCloseAction windowCloseAction) {
        // Touch support is turned off on the layout right after super builds it, so this overlay
        // does not react to touches.
        super(context, windowCloseAction);
        // 禁止触摸事件
        mFwLayout.setSupportTouchEvent(false);
    }

    // 剩余游戏时长
    private int mSurplusTime;

    public FWRemainGameTime setRemainGameTime(int remainTime) {
        // The stored value is read only by start(), while countdown callbacks format their own
        // time argument.
        mSurplusTime = remainTime;
        return this;
    }

    // 剩余时间TextView
    private StrokeTextView mRemainGameTime;

    private void start() {
        // 格式化时间
        String time = GameTimeHelper.formatClock(mSurplusTime);
        // 设置剩余时长
        mRemainGameTime.setText(time);
    }

    @Override
    protected View createFwLayout() {
        return CommonUtils.inflateView(mContext, R.layout.lion_layout_floating_remain_game_time);
    }

    @Override
    protected void initContentView(View view) {
        // 监听
        RemainGameTimeManager.getInstance().addListener(this);
        // This listener stays registered until onDestroy. The FloatWindowManager listener is added
        // in addView and dropped in removeView, so position updates only arrive while the window
        // is shown.
        mRemainGameTime = (StrokeTextView) view.findViewById(R.id.lion_layout_floating_remain_game_time);
    }

    @Override
    public void onRemainGameTimeCountDown(int time) {
        // The text view is null until initContentView assigns it, and the manager listener is
        // registered just before that assignment.
        if (mRemainGameTime != null) {
            // The clock string is put into a string-resource template and set through setMyText on
            // the StrokeTextView.
            String text = String.format(mContext.getString(R.string.lion_text_fw_remain_game_time), GameTimeHelper.formatClock(time));
            Logger.log("FW", "FWRemainGameTime onRemainGameTimeCountDow: " + text);
            mRemainGameTime.setMyText(text);
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消监听
        RemainGameTimeManager.getInstance().removeListener(this);
        // Both listeners are dropped on destroy, including the FloatWindowManager one that
        // removeView also drops.
        FloatWindowManager.getInstance().removeListener(this);
    }

    @Override
    public void addView() {
        // Does not call super.addView. It sets x and y from FWDataUtils, then adds the layout, or
        // updates it if it already has a parent.
        int[] location = FWDataUtils.getLocation(mContext);
        // 悬浮窗的位置
        mLayoutParams.x = location[0];
        mLayoutParams.y = location[1];
        // 添加布局
        if (mFwLayout.getParent() == null) {
            // windowManager添加布局
            mWindowManager.addView(mFwLayout, mLayoutParams);
        } else {
            // 更新布局
            mWindowManager.updateViewLayout(mFwLayout, mLayoutParams);
        }
        // 设置监听
        FloatWindowManager.getInstance().addListener(this);
    }

    @Override
    public void removeView() {
        super.removeView();
        // 取消监听
        FloatWindowManager.getInstance().removeListener(this);
    }

    @Override
    public void onFWLocationChanged(float fwPostionX, float fwPostionY, int width, int height, boolean isShowHideTab) {
        Logger.log("FW", "FWRemainGameTime onFWLocationChanged111 x=" + fwPostionX, ", y=" + fwPostionY, ", isHide=" + isShowHideTab);
        // 图标大小
        int iconSize = CommonUtils.dpToPx(mContext, 45f) / 2;
        // 宽度高度
        int screenWidth = DensityUtil.getScreenWidth(mContext);
        int screenHeight = DensityUtil.getScreenHeight(mContext);

        Logger.log("FW", "FWRemainGameTime onFWLocationChanged " + "screenWidth=" + screenWidth, ", screenHeight=" + screenHeight);

        // The overlay is hidden when the icon's y is at most half its height, for example y 40
        // with a 100 px icon, and no position update is made then.
        if (fwPostionY <= height / 2f) { // 小于一半的高度时隐藏剩余时间
            mFwLayout.setVisibility(View.GONE);
            return;
        } else {
            mFwLayout.setVisibility(View.VISIBLE);
        }
        // 更新坐标
        float x = 0f;
        float y = 0f;
        // Negative x is clamped to 0, so the left-edge hide-tab check below still matches.
        if (fwPostionX <= 0) {
            fwPostionX = 0f;
        }

        // 小于背景
        if ((fwPostionX + mFwLayout.getMeasuredWidth() + width / 2f >= screenWidth) && (width <= mFwLayout.getMeasuredWidth())) {
            // With the hide tab shown and x equal to the screen width, the overlay is pinned flush
            // against the right edge.
            if (isShowHideTab && (fwPostionX == screenWidth)) {
                x = screenWidth - mFwLayout.getMeasuredWidth();
            } else {
                // Example: a 1080 screen, a 300-wide overlay and a 120-wide icon at x 900. Since
                // 900+300+60 >= 1080 this branch runs, and 900+120 < 1080 keeps x at 900, so x =
                // 900 - 300 + iconSize, half of 45 dp.
                fwPostionX = (fwPostionX + width >= screenWidth) ? (screenWidth - width) : fwPostionX;// 要左移
                x = fwPostionX - mFwLayout.getMeasuredWidth() + iconSize;
            }
        } else if (((fwPostionX + mFwLayout.getMeasuredWidth() + width / 2f) >= screenWidth) && (width > mFwLayout.getMeasuredWidth())) {
            // Here the icon is wider than the overlay and near the right edge. The icon x is first
            // pulled back inside the screen, then the overlay goes iconSize to the right of it.
            if (fwPostionX == screenWidth) {
                x = screenWidth - width + iconSize;
            } else {
                fwPostionX = (fwPostionX + width >= screenWidth) ? (screenWidth - width) : fwPostionX;// 要左移
                x = fwPostionX + iconSize;
            }
        } else {
            // Away from the right edge, the overlay sits iconSize to the right of the icon's x.
            x = fwPostionX + iconSize;
        }
        // These two hide-tab rules run last and override the branches above. At the left edge the
        // overlay shifts left by half the icon width.
        if (isShowHideTab && (fwPostionX == 0)) {
            x = fwPostionX - width / 2f;
        }
        if (isShowHideTab && (fwPostionX == screenWidth)) {
            x = screenWidth - mFwLayout.getMeasuredWidth();
        }
        // y is clamped so the icon's bottom stays on screen, then raised by half the icon height.
        // For example, y 1900 with height 120 on a 1920 screen gives 1800, then 1740.
        y = (fwPostionY + height >= screenHeight) ? (screenHeight - height) : (fwPostionY);// 当左上角位置+边的时候
        y = y - height / 2f;
        Logger.log("FW", "FWRemainGameTime onFWLocationChanged222 x=" + x, ", y=" + y);
        updateLayoutParams(x, y);
    }

    /**
     * x starts at 0 and is changed only by the rules below, which are checked in order, so a later
     * match overrides an earlier one.
     */
    @Override
    public void onAutoHide(int fwPostionX, int fwPostionY, int width, int height, boolean isShowHideTab) {
        Logger.log("FW", "FWRemainGameTime onAutoHide111 x=" + fwPostionX, ", y=" + fwPostionY, "isHide=" + isShowHideTab);
        // 宽度高度
        int screenWidth = DensityUtil.getScreenWidth(mContext);
        int screenHeight = DensityUtil.getScreenHeight(mContext);
        // 图标大小
        int iconSize = CommonUtils.dpToPx(mContext, 45f) / 2;
        // 更新坐标
        float x = 0f;
        float y = 0f;

        // 避开边缘
        if (fwPostionX == 0 || fwPostionX + width == screenWidth) {
            // An icon docked at either side edge puts the overlay half the icon width left of the
            // icon's x.
            x = fwPostionX - (width / 2f);
        }
        if (fwPostionY == screenHeight) {
            x = fwPostionX + (width / 2f);
        }
        // 小于背景
        if ((fwPostionX + mFwLayout.getMeasuredWidth() + width / 2f >= screenWidth) && (width < mFwLayout.getMeasuredWidth())) {
            // Near the right edge with an icon narrower than the overlay, the overlay moves to the
            // icon's left, overlapping by half the icon width.
            x = fwPostionX - mFwLayout.getMeasuredWidth() + (width / 2f);
        }
        // A y at or past the screen height is pulled back by half the icon height, and then every
        // y is raised by half the height. For example, y 1920 with height 120 gives 1860, then
        // 1800.
        y = (fwPostionY >= screenHeight) ? (screenHeight - height / 2) : (fwPostionY);
        y = y - height / 2f;
        Logger.log("FW", "FWRemainGameTime onAutoHide222 " + "x=" + x, ", y=" + y);
        updateLayoutParams(x, y);
    }

}
