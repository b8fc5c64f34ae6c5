/*
 * Base for the package's dialogs. onCreate inflates a layout found by the name the subclass
 * returns, passes the inflated view to the subclass's initViews, and then sizes the window from
 * the shorter screen side. A handler bound to the dialog runs work queued through postDelayed.
 * dismiss hides the soft keyboard when an EditText has focus, removes pending callbacks and sets
 * the handler to null, so no delayed work survives dismissal. A touch while any view has focus
 * hides the keyboard instead of reaching normal touch handling.
 */
package com.garnorio.ccpay.dialog;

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

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.util.ToastUtils;
import com.garnorio.ccpay.util.WeakHandler;

/**
 * <p>
 * 自定义提示框
 */
public abstract class BaseDialog extends AlertDialog {

    /**
     * Used for resource lookups and system services; it is not cleared on dismiss.
     */
    protected Context mContext;

    /**
     * Created once in the constructor and set to null in dismiss.
     */
    protected Handler mHandler;

    public BaseDialog(Context context) {
        super(context);
        this.mContext = context;
        this.mHandler = new WeakHandler(this);
    }

    /**
     * @return 要加载的布局名称
     */
    protected abstract String getLayoutName();

    /**
     * 初始化View 事件
     *
     * @param view 界面
     */
    protected abstract void initViews(View view);

    /**
     * 获取组件id
     *
     * @param name view的标识
     */
    protected final int getResourceId(String name) {
        // Looks up an "id" resource by its string name at runtime, so subclasses can find views
        // without compiled R constants.
        return ToastUtils.getResourceId(mContext, name, "id");
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With a null root the view is inflated without a parent, so the layout file's root size
        // attributes are ignored and the window size set below applies.
        View view = getLayoutInflater().inflate(ToastUtils.getResourceId(mContext, getLayoutName(), "layout"), null);
        setContentView(view);
        // initViews runs after setContentView, so subclasses may use findViewById on either the
        // dialog or the passed view.
        initViews(view);

        // Read before any attribute is changed below; the values 90 and 270 choose the
        // wrap-content branch.
        int screenOrientation = getWindow().getAttributes().screenOrientation;
        // 取屏幕宽高中较小的值
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        // Keeps the shorter side: 1080x1920 and 1920x1080 both give 1080.
        if (metrics.widthPixels > metrics.heightPixels) {
            screenWidth = metrics.heightPixels;
        }
        WindowManager.LayoutParams params = getWindow().getAttributes();
        if (screenOrientation == 90 || screenOrientation == 270) {
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT - CommonUtils.dpToPx(mContext, 30.0F);
        } else {
            // Width is the shorter side less 30dp; for example 1080 with dpToPx giving 90 yields
            // 990.
            params.width = screenWidth - CommonUtils.dpToPx(mContext, 30.0F);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        // The edited params take effect on the window only once they are written back here.
        getWindow().setAttributes(params);
    }

    /**
     * Empty by default; subclasses may override it.
     */
    protected void handleMessage(Message msg) {
    }

    /**
     * 延迟执行 Runnable
     */
    public final void postDelayed(Runnable r, long delayedTime) {
        // Goes through this dialog's handler; after dismiss that handler is null.
        CommonUtils.postRunnableDelayed(mHandler, r, delayedTime);
    }

    /**
     * 有焦点时点击隐藏软键盘
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While a view has focus, the hide-keyboard result is returned and super.onTouchEvent is
        // skipped, so touch-outside handling is not reached on that touch.
        View v = getCurrentFocus();
        if (v != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            return mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    /**
     * 检验context 是否可用。当Activity 或者其他的Conext 已经结束，不能再使用
     */
    public final boolean isContextValid() {
        // Returns exactly what CommonUtils.isActivityFinishing reports for mContext.
        return CommonUtils.isActivityFinishing(mContext);
    }

    @Override
    public void dismiss() {
        View view = getCurrentFocus();
        // The keyboard is hidden only when the focused view is an EditText and the input method is
        // active.
        if (view instanceof EditText) {
            InputMethodManager mInputMethodManager = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (mInputMethodManager.isActive()) {
                mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }
        // Window dismissal runs first. Subclass dismiss overrides call this and then clear their
        // own fields.
        super.dismiss();

        // Removes delayed runnables still queued so none runs after the dialog is gone.
        CommonUtils.removeAllCallbacks(mHandler);
        this.mHandler = null;
    }
}
