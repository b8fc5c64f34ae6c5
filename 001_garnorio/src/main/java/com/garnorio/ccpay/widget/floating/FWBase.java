/*
 * Base for a floating window. The constructor builds a draggable FWLayout through the subclass's
 * createFwLayout, links itself back as that layout's owner and action listener, lets the subclass
 * fill it in initContentView, and then prepares top-left-anchored WindowManager parameters at the
 * position FWDataUtils returns. addView attaches or refreshes the layout and hands its starting
 * position to the layout. updateLayoutParams moves the window during drags, and close and
 * onDestroy detach it. onDestroy nulls the window manager, layout and params, so methods that use
 * them without a null check must not be called afterwards.
 */
package com.garnorio.ccpay.widget.floating;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

public abstract class FWBase implements FWLayout.FWLayoutAction {


    protected Context mContext;
    protected FWLayout mFwLayout;
    protected WindowManager mWindowManager;
    protected WindowManager.LayoutParams mLayoutParams;
    protected WindowCloseAction mAction;

    /**
     * Order matters here. The layout must exist before it is wired up and filled. createFwLayout
     * and initContentView run from this constructor, so subclass fields are still unset when those
     * overrides run.
     */
    public FWBase(Context context, WindowCloseAction action) {
        this.mAction = action;
        this.mContext = context;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The cast requires createFwLayout to return an FWLayout; any other View throws
        // ClassCastException.
        mFwLayout = (FWLayout) createFwLayout();
        mFwLayout.setFwBaseView(this);
        mFwLayout.setFWLayoutAction(this);
        initContentView(mFwLayout);
        createLayoutParams(context);
    }

    /**
     * Called once from the constructor; the returned view becomes the window's content.
     */
    protected abstract View createFwLayout();

    /**
     * Receives the layout just built, before the layout params exist.
     */
    protected abstract void initContentView(View view);

    /**
     * Empty by default; subclasses override it to react when a press or drag starts or ends.
     */
    @Override
    public void onTouchView(boolean moving) {

    }

    /**
     * The drag coordinates are truncated to int and applied to the window at once.
     */
    protected void updateLayoutParams(float mDx, float mDy) {
        mLayoutParams.x = (int) mDx;
        mLayoutParams.y = (int) mDy;
        updateViewLayout();
    }

    public void updateViewLayout() {
        // Skipped until the layout is attached, since the window manager can only update views it
        // holds.
        if (mFwLayout != null && mFwLayout.getParent() != null) {
            mWindowManager.updateViewLayout(mFwLayout, mLayoutParams);
        }
    }

    public int getLayoutParamsX() {
        if (mLayoutParams != null) {
            return mLayoutParams.x;
        }
        return 0;
    }

    public int getLayoutParamsY() {
        if (mLayoutParams != null) {
            return mLayoutParams.y;
        }
        return 0;
    }

    /**
     * Measures with unspecified specs to get the natural size regardless of the window's current
     * size. Each call re-measures and replaces the layout's previous measured size.
     */
    public int getWidth() {
        if (mFwLayout != null) {
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            mFwLayout.measure(w, h);
            return mFwLayout.getMeasuredWidth();
        }
        return 0;
    }

    public int getHeight() {
        if (mFwLayout != null) {
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            mFwLayout.measure(w, h);
            return mFwLayout.getMeasuredHeight();
        }
        return 0;
    }

    private void createLayoutParams(Context context) {
        // 设置window type
        mLayoutParams = new WindowManager.LayoutParams();
        mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        // 设置图片格式，效果为背景透明
        mLayoutParams.format = PixelFormat.RGBA_8888;
        // Touches outside the window pass to the windows behind and also arrive as ACTION_OUTSIDE,
        // which FWLayout turns into onCancel. The window never takes key focus.
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        // The hook runs after the base flags are set, so subclasses can OR in more flags.
        setLayoutParamsFlags();

        mLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;// 调整悬浮窗口至左上角
        // 设置悬浮窗口长宽数据
        mLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // 以屏幕左上角为原点，设置x、y初始值
        int[] location = FWDataUtils.getLocation(context);
        mLayoutParams.x = location[0];
        mLayoutParams.y = location[1];

    }

    protected void setLayoutParamsFlags() {

    }

    public void addView() {
        // The position is reloaded from FWDataUtils on every add rather than taken from the
        // current params.
        int[] location = FWDataUtils.getLocation(mContext);
        mLayoutParams.x = location[0];
        mLayoutParams.y = location[1];
        // The width is fixed to the measured natural width, while the height still wraps its
        // content.
        mLayoutParams.width = getWidth();
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // A layout that already has a parent cannot be added again, so an attached layout is only
        // updated.
        if (mFwLayout.getParent() == null) {
            mWindowManager.addView(mFwLayout, mLayoutParams);
        } else {
            mWindowManager.updateViewLayout(mFwLayout, mLayoutParams);
        }
        // Gives the layout its starting position so auto-hide can work out which edge it sits on.
        mFwLayout.initDone(mLayoutParams.x, mLayoutParams.y);
    }

    public void removeView() {
        if (mFwLayout != null && mFwLayout.getParent() != null) {
            mWindowManager.removeView(mFwLayout);
        }
    }

    public boolean isHide() {
        if (mFwLayout != null) {
            return mFwLayout.isHide();
        }
        return false;
    }

    @Override
    public void hideContentView() {
        if (mFwLayout != null) {
            mFwLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showContentView() {
        if (mFwLayout != null) {
            mFwLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The window is detached first, then the callback receives its last position. The params are
     * kept, so addView can attach the window again.
     */
    public void close() {
        removeView();
        if (mAction != null) {
            mAction.onClose(mLayoutParams.x, mLayoutParams.y);
        }
    }

    public void onDestroy() {
        removeView();
        this.mAction = null;
        mFwLayout = null;
        mLayoutParams = null;
        mWindowManager = null;

    }

    /**
     * Receives the window position when it is closed, or, in FWIcon, when the icon is tapped.
     */
    public interface WindowCloseAction {
        void onClose(int x, int y);
    }
}
