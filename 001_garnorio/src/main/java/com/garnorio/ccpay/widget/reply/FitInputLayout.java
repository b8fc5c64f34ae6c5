/*
 * Wraps a reply input area and reports presses that land above its first child to an
 * OutsideTouchListener. Once inflated, it attaches a KeyboardPaddingListener to itself. On
 * activity destruction it drops the touch listener and detaches the keyboard helper.
 */
package com.garnorio.ccpay.widget.reply;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.garnorio.ccpay.observer.ActivityDestroyListener;
import com.garnorio.ccpay.observer.ContextListeners;
import com.garnorio.ccpay.util.KeyboardPaddingListener;
import com.garnorio.pay.sdk.community.R;

public class FitInputLayout extends LinearLayout implements ActivityDestroyListener {

    private OutsideTouchListener touchAction;
    private KeyboardPaddingListener presenter;

    public FitInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A fixed id replaces any id given in XML, so the layout can always be found by that id.
        setId(R.id.lion_layout_fit_input_layout);
        ContextListeners.getInstance().addListener(context, this);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        presenter = new KeyboardPaddingListener(getContext());
        presenter.attachToView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 按下位置在第一个子视图上方时通知监听者
        if (MotionEvent.ACTION_DOWN == ev.getAction() && null != getChildAt(0)) {
            // The press is only reported and never consumed; interception still follows the
            // default LinearLayout behaviour.
            if (getChildAt(0).getTop() > ev.getY()) {
                if (null != touchAction) {
                    touchAction.onOutsideTouch();
                }
            }
        }

        return super.onInterceptTouchEvent(ev);
    }

    public void setOnFitInputLayoutTouchAction(OutsideTouchListener action) {
        this.touchAction = action;
    }

    public void releaseKeyboard() {
        // Requires that onFinishInflate has run and onActivityDestroy has not, because presenter
        // is null outside that window.
        presenter.detachFromView();
    }

    @Override
    public void onActivityDestroy() {
        touchAction = null;
        releaseKeyboard();
        presenter = null;
    }
}
