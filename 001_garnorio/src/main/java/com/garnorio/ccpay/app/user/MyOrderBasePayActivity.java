package com.garnorio.ccpay.app.user;

import android.app.Activity;
import android.content.Intent;

import com.garnorio.ccpay.app.OrderInfoActivity;
import com.garnorio.ccpay.util.thirdpay.OnPayResultListener;

/**
 * 订单支付界面
 */
public class MyOrderBasePayActivity extends OrderInfoActivity implements OnPayResultListener {

    @Override
    protected void initCustom() {
    }

    @Override
    protected void finishActivity() {
        // Closing the page reports status 203.
        finishWithResult(203);
    }

    @Override
    public void finishWithResult(int state) {
        // The result is always RESULT_OK. The outcome travels in "status", along with the order's
        // transactionNo and payPrice.
        Intent data = new Intent();
        data.putExtra("status", state);
        data.putExtra("partnerTransactionNo", orderBean.transactionNo);
        data.putExtra("money", orderBean.payPrice);

        setResult(Activity.RESULT_OK, data);
        finish();
    }

}
