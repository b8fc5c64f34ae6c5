/*
 * A floating icon window built on FWBase. Its layout is an inflated icon image, with auto-hide
 * turned on. Tapping the icon calls the close callback with the current position. Pressing raises
 * the icon's alpha and releasing or starting a drag lowers it. Whenever the window is added or
 * moved, its position, natural size and hidden state go to the FloatWindowManager singleton.
 * notifyFWLocation sends the same report on demand.
 */
package com.garnorio.ccpay.widget.floating;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.garnorio.ccpay.observer.FloatWindowManager;
import com.garnorio.ccpay.sdk.R;

public class FWIcon extends FWBase {

    /**
     * ImageView.setAlpha(int) takes 0–255, so the idle icon is partly see-through and the pressed
     * icon is nearly opaque.
     */
    private static final int ALPHA_LIGHT = 160;
    private static final int ALPHA_FULL = 250;
    private ImageView mIconImg;

    public FWIcon(Context context, WindowCloseAction action) {
        super(context, action);
        // This runs after super() returns, because the layout only exists once the base
        // constructor has built it. It also schedules the first delayed auto-hide.
        mFwLayout.setAutoHide(true);
    }

    public void notifyFWLocation() {
        if (mLayoutParams != null && mFwLayout != null) {
            FloatWindowManager.getInstance().onFWLocationChanged(mLayoutParams.x,
                    mLayoutParams.y, getWidth(), getHeight(), mFwLayout.isHide());
        }
    }

    @Override
    protected View createFwLayout() {
        return CommonUtils.inflateView(mContext, R.layout.lion_layout_floating_icon);
    }

    @Override
    protected void setLayoutParamsFlags() {
        super.setLayoutParamsFlags();
        mLayoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

    }

    @Override
    protected void initContentView(View view) {
        // Runs inside the base constructor before anything else touches mIconImg; the cast expects
        // an ImageView with this id in the layout.
        mIconImg = (ImageView) view.findViewById(R.id.lion_layout_floating_icon);
        mIconImg.setAlpha(ALPHA_LIGHT);
        mIconImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap only reports the position through the callback; the window stays
                // attached.
                if (mAction != null) {
                    mAction.onClose(mLayoutParams.x, mLayoutParams.y);
                }
            }
        });
    }

    @Override
    public void onTouchView(boolean moving) {
        super.onTouchView(moving);
        if (moving) {
            mIconImg.setAlpha(ALPHA_FULL);
        } else {
            mIconImg.setAlpha(ALPHA_LIGHT);
        }
    }

    @Override
    public void addView() {
        super.addView();
        FloatWindowManager.getInstance().onFWLocationChanged(mLayoutParams.x,
                mLayoutParams.y, getWidth(), getHeight(), mFwLayout.isHide());
    }

    @Override
    public void onDestroy() {
        // The base teardown runs first, then the listener is dropped so it no longer references
        // this object.
        super.onDestroy();
        if(mIconImg != null){
            mIconImg.setOnClickListener(null);
            mIconImg = null;
        }
    }

    @Override
    protected void updateLayoutParams(float mDx, float mDy) {
        super.updateLayoutParams(mDx, mDy);
        // Reports the float drag values as passed in, not the int-truncated params.
        FloatWindowManager.getInstance().onFWLocationChanged(mDx,
                mDy, getWidth(), getHeight(), mFwLayout.isHide());
    }

    @Override
    public void onCancel() {

    }
}
