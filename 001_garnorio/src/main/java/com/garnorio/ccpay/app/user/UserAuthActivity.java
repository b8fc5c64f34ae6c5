/*
 * Shows the real-name verification form as a dialog-style window that ignores touches outside it.
 * initBase sets up the handler, the no-title feature and the dialog theme, and reads whether the
 * page was opened from payment. initLoadingLayout wires the form's submit button to
 * UserAuthClickListener. Back press ends the page with result code 0, and each finish of a page
 * opened from payment calls userAuthGoToPay.
 */
package com.garnorio.ccpay.app.user;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.app.base.BaseTitleFragmentActivity;
import com.garnorio.ccpay.sdk.CCPaySdk;
import com.garnorio.ccpay.sdk.SDK;
import com.garnorio.ccpay.util.WeakHandler;
import com.garnorio.ccpay.widget.UserAuthContentLayout;

public class UserAuthActivity extends BaseTitleFragmentActivity {

    /**
     * Package-private, so classes in this package can read the form.
     */
    UserAuthContentLayout authContent;
    /**
     * Set from the "EXTRAN_NAME_FORM_PAY" extra, defaulting to false when it is absent; finish
     * reads it.
     */
    private boolean fromPay;

    @Override
    protected void initBase() {
        // setFinishOnTouchOutside exists from HONEYCOMB on, hence the version check; false keeps
        // the window open on outside touches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setFinishOnTouchOutside(false);
        }
        mHandler = new WeakHandler(this);

        // Android requires requestWindowFeature before content is set, so initBase has to run
        // before the layout is inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setTheme(R.style.SingleDialogStyle);
        mContext = this;

        fromPay = getIntent().getBooleanExtra("EXTRAN_NAME_FORM_PAY", false);
    }

    @Override
    protected void initLoadingLayout() {
        authContent = (UserAuthContentLayout) findViewById(R.id.lion_layout_user_anti_addict_system_content);
        TextView submitBtn = (TextView) findViewById(R.id.lion_layout_user_anti_addict_system_content_submit);
        // submitBtn is used without a null check, so the layout must contain this id.
        submitBtn.setOnClickListener(new UserAuthClickListener(this));
    }

    @Override
    protected void onReleaseLoadingResources() {
    }


    @Override
    protected int getLayoutId() {
        return R.layout.lion_activity_user_auth;
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The title bar is made transparent, given full width and wrap height, then hidden.
        actionbarLayout.setBackgroundResource(R.color.lion_common_transparent);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        actionbarLayout.setLayoutParams(params);
        setTitleBarVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        SDK.getInstance().getEntityAuthBean();
        // Back press sets result 0 and finishes, which also triggers the fromPay hand-off in
        // finish.
        finishWithResult(this, 0);
    }

    /**
     * 所有触摸事件需要考虑透明区域
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A down touch outside the window is consumed so it cannot act on the dialog; all other
        // events return false.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (isTouchOutside(this, event)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是不是点击外部
     */
    private static boolean isTouchOutside(Activity ctx, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int slop = ViewConfiguration.get(ctx).getScaledWindowTouchSlop();
        View decorView = ctx.getWindow().getDecorView();
        // Outside means beyond the decor view's bounds widened by the touch slop. With slop 16 and
        // width 600, x of -20 or 620 counts as outside, while x of -10 does not.
        return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop)) || (y > (decorView.getHeight() + slop));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish on every finish path, including finishWithResult and back press,
        // whenever the page came from payment.
        if (fromPay) {
            CCPaySdk.getInstance().userAuthGoToPay();
        }
    }

    /**
     * A UserAuthActivity gets the result code set before finishing. Any other Activity is just
     * finished and the code is dropped, and a non-Activity context is left alone.
     */
    public static void finishWithResult(Context context, int resultCode) {
        if (context instanceof UserAuthActivity) {
            ((UserAuthActivity) context).setResult(resultCode);
            ((UserAuthActivity) context).finish();
        } else if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
