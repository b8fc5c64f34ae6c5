/*
 * Balance item that re-queries the wallet total on each click and hands the reply to
 * BalanceRefreshCallback. On destroy it clears the loading callback through super and then removes
 * its click listener.
 */
package com.garnorio.ccpay.view.item;

import android.content.Context;
import android.util.AttributeSet;

import com.garnorio.ccpay.api.WalletTotalRequest;

/**
 * 用户余额 View，点击后刷新余额
 */
public class UserBalanceView extends UserItemView {

    public UserBalanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new BalanceClickListener(this));
    }

    final void refresh() {
        new WalletTotalRequest(getContext(), new BalanceRefreshCallback(this)).execute();
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        setOnClickListener(null);
    }
}
