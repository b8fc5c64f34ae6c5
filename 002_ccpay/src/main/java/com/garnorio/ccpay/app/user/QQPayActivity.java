/*
 * Hands off to QQ Wallet using the JSON in the "pay_info" extra, then passes whichever reply comes
 * back to QqPayManager and finishes. The reply can arrive as an activity result or as a new
 * intent. Parsing errors and back presses report their status (201 failed, 203 cancelled) through
 * PayResultDispatcher.
 */
package com.garnorio.ccpay.app.user;

import android.content.Intent;

import com.garnorio.ccpay.app.base.BaseHandlerFragmentActivity;
import com.garnorio.ccpay.observer.PayResultDispatcher;
import com.garnorio.ccpay.qqpay.QqPayManager;

import org.json.JSONObject;

/**
 * 应用跳转到QQ支付的Activity
 */
public class QQPayActivity extends BaseHandlerFragmentActivity {

    @Override
    protected final String getLayoutName() {
        return "layout_framelayout";
    }

    @Override
    protected final void onReleaseResources() {
    }

    @Override
    protected final void onInitListeners() {
        super.onInitListeners();

        try {
            // All ten keys are required. A missing key or a missing extra throws, which is caught
            // below and reported as 201.
            JSONObject info = new JSONObject(getIntent().getStringExtra("pay_info"));

            String appId       = info.getString("appId");
            String serialNumber = info.getString("serialNumber");
            String pubAcc       = info.getString("pubAcc");
            String pubAccHint   = info.getString("pubAccHint");
            String nonce        = info.getString("nonce");
            long timeStamp    = info.getLong("timeStamp");
            String tokenId      = info.getString("tokenId");
            String bargainorId  = info.getString("bargainorId");
            String sig          = info.getString("sig");
            String sigType      = info.getString("sigType");

            QqPayManager manager = QqPayManager.getInstance(mContext);
            if (!manager.pay(this, appId, serialNumber, pubAcc, pubAccHint, nonce, timeStamp, tokenId, bargainorId, sig, sigType)) {
                return;
            }
        } catch (Exception e) {
            PayResultDispatcher.getInstance().onPayResult(201);
            this.finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data != null) {
            // Only replies that carry data are handled and close this screen; a null result leaves
            // it open.
            QqPayManager.getInstance(mContext).handleResponse(data);
            this.finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(intent != null) {
            // A reply arriving as a new intent goes to the same handler as an activity result, so
            // both ways finish this screen.
            QqPayManager.getInstance(mContext).handleResponse(intent);
            this.finish();
        }
    }

    // 返回时回调取消支付的结果
    @Override
    public void onBackPressed() {
        // Back is reported as cancel (203) instead of calling super, then the screen closes
        // itself.
        PayResultDispatcher.getInstance().onPayResult(203);
        this.finish();
    }

}
