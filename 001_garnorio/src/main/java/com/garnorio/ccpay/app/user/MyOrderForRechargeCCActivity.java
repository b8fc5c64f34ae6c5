/*
 * Order screen for recharge orders. handleCustomPayType sends the two card types to their card pay
 * screens, passing the poll count from the JSON "times", and hands any other type to
 * handleExtraPay. handleExtraPay returns true here and is overridden by subclasses. onOrderReady
 * sends a ChoosePayChannelRequest under "v3.sdk.chooseRechargeChannel". initListeners reuses the
 * amount row to show a rebate coupon and hides the row when there is none.
 */
package com.garnorio.ccpay.app.user;

import android.text.TextUtils;
import android.view.View;

import com.garnorio.ccpay.app.OrderInfoActivity;
import com.garnorio.ccpay.e.b.payment.ChoosePayChannelRequest;
import com.garnorio.ccpay.help.PageNavigator;
import com.garnorio.ccpay.util.thirdpay.OnPayResultListener;
import com.garnorio.pay.sdk.user.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单支付界面，主要是用于充值订单的支付界面
 */
public class MyOrderForRechargeCCActivity extends OrderInfoActivity implements OnPayResultListener {

    @Override
    protected boolean handleCustomPayType(JSONObject mPayInfoJson, String mPayFlag, String payType) throws JSONException {
        if ("rechargecard".equals(payType)) {
            // 点卡支付
            int request_times = mPayInfoJson.getInt("times");
            PageNavigator.startRechargeCardPay(mContext, orderBean.transactionNo, mPayFlag, request_times);

        } else if ("gamecard".equals(payType)) {
            // 游戏点卡支付
            int request_times = mPayInfoJson.getInt("times");
            PageNavigator.startGameCardPay(mContext, orderBean.transactionNo, mPayFlag, request_times);
        } else {
            return handleExtraPay(mPayInfoJson, mPayFlag, payType);
        }
        // Reports the type as handled once a card pay has started.
        return true;
    }

    protected boolean handleExtraPay(JSONObject jsonObject, String mPayFlag, String payType) {
        // Reports any other pay type as handled.
        return true;
    }

    @Override
    protected boolean isDirectOrder() {
        return true;
    }

    @Override
    protected void onOrderReady(String partnerTransactionNo, String trackingNo) {
        // 下单
        ChoosePayChannelRequest orderTask = new ChoosePayChannelRequest(mContext, partnerTransactionNo,
                trackingNo, null, "v3.sdk.chooseRechargeChannel", new RechargeCCOrderCallback(this, trackingNo));
        orderTask.execute();
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        // 接收赠送的优惠券信息
        if (orderBean.rebateCoupon != null && !TextUtils.isEmpty(orderBean.rebateCoupon)
                && !orderBean.rebateCoupon.equals("null")) {
            numText.setText(orderBean.rebateCoupon);
        } else {
            numLayout.setVisibility(View.GONE);
        }

        // 赠送提示的优惠券文字
        numTitleText.setText(getString(R.string.lion_text_user_wallet_order_give_coupon));
    }

    @Override
    public void finishWithResult(int state) {
        super.finishWithResult(state);
        // Calls finish after the parent's finishWithResult.
        finish();
    }
}
