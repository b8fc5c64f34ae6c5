/*
 * Base for dialogs: subclasses supply a layout id and wire its views. The final onCreate inflates
 * that layout, sets it as content, calls initViews, then sizes the window from the screen's
 * shorter side. The class owns the handler behind postDelayed, and on dismiss it hides the
 * keyboard, removes pending callbacks and nulls that handler.
 */
package com.garnorio.ccpay.dialog;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.garnorio.ccpay.util.WeakHandler;
import com.garnorio.ccpay.util.DensityUtil;

/**
 * 基础对话框
 */
public abstract class BaseDialog extends AlertDialog {
    public Context mContext;
    protected Handler mHandler;

    /**
     * 对话框内容视图的布局资源ID
     */
    protected abstract int getLayoutId();

    /**
     * 初始化组件
     *
     * @param view 对话框的内容视图
     */
    protected abstract void initViews(View view);

    public BaseDialog(Context context) {
        super(context);
        this.mContext = context;
        this.mHandler = new WeakHandler(this);
    }

    protected void handleMessage(Message message) {
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View inflate = getLayoutInflater().inflate(getLayoutId(), null);
        // The content is set before initViews so that subclasses can also look up views through
        // the dialog itself.
        setContentView(inflate);
        initViews(inflate);
        int rotation = getWindow().getAttributes().screenOrientation;
        DisplayMetrics metrics = DensityUtil.getDisplayMetrics(this.mContext);
        int shortSide = metrics.widthPixels;
        if (metrics.widthPixels > metrics.heightPixels) {
            shortSide = metrics.heightPixels;
        }
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        int height;
        int width;
        if (rotation == 90 || rotation == 270) {
            width = -2;
            height = -2 - CommonUtils.dpToPx(this.mContext, 30.0f);
        } else {
            // Portrait case: shortSide is the smaller screen side, e.g. 1080 on a 1080x1920
            // display. If dpToPx returns 90, the width is 990 px.
            width = shortSide - CommonUtils.dpToPx(this.mContext, 30.0f);
            height = -2;
        }
        attributes.width = width;
        attributes.height = height;
        getWindow().setAttributes(attributes);
    }

    public final void postDelayed(Runnable runnable, long j) {
        CommonUtils.postRunnableDelayed(this.mHandler, runnable, j);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // With nothing focused, the normal touch handling runs. Otherwise the touch only hides the
        // keyboard, and that result is returned in place of the default handling.
        if (null == getCurrentFocus()) {
            return super.onTouchEvent(motionEvent);
        }
        return ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before super.dismiss, while the focused EditText still has its
        // window token.
        if (getCurrentFocus() instanceof EditText) {
            InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }
        super.dismiss();
        // Pending runnables are removed and the handler is nulled so that nothing posted earlier
        // runs after dismissal.
        CommonUtils.removeAllCallbacks(this.mHandler);
        this.mHandler = null;
    }
}
