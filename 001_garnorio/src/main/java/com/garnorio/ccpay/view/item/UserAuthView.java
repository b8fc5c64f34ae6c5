/*
 * Adds no behaviour of its own; as a UserItemView, its onError and onCancel go to the callback set
 * through setOnDlgLoadingAction.
 */
package com.garnorio.ccpay.view.item;

import android.content.Context;
import android.util.AttributeSet;

import com.garnorio.ccpay.callback.ResultCallback;

/**
 * 实名认证 View
 */
public class UserAuthView extends UserItemView implements ResultCallback {

    public UserAuthView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
