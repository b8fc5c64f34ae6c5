/*
 * Receives the return from a QQ payment. Whichever route delivers an Intent hands it to
 * QQPayHelper and then finishes: the launch intent during title bar setup, onNewIntent or
 * onActivityResult. Pressing back reports result 203 to PayResultDispatcher before finishing.
 */
package com.garnorio.ccpay.app.user;

import android.content.Intent;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.app.base.BaseHandlerFragmentActivity;
import com.garnorio.ccpay.observer.PayResultDispatcher;
import com.garnorio.ccpay.thirdpay.QQPayHelper;

public class QQPayActivity extends BaseHandlerFragmentActivity {

    private boolean payStarted;

    @Override
    protected int getLayoutId() {
        return R.layout.lion_layout_framelayout;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // onActivityResult finishes only when data is present, whereas onNewIntent finishes even
        // for a null intent.
        if (data != null) {
            QQPayHelper.getInstance().handleIntent(this, data);
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            QQPayHelper.getInstance().handleIntent(this, intent);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        PayResultDispatcher.getInstance().onPayResult(203);
        finish();
    }

    /**
     * The launch intent is handled here, right after the base class title bar setup.
     */
    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        Intent data = getIntent();
        if (data != null) {
            QQPayHelper.getInstance().handleIntent(this, data);
            finish();
        }
    }

    @Override
    protected void releaseActivityState() {
        payStarted = false;
    }
}
