/*
 * Shows a tip from the server as a long toast.
 */
package com.garnorio.ccpay.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * 支付相关的工具方法
 */
public class PayUtils {

    /**
     * 支付完成后显示服务端给的提示语，为空时不提示
     */
    public static void showPayTip(Context context, String tip) {
        // TextUtils.isEmpty treats null the same as an empty string.
        if (!TextUtils.isEmpty(tip)) {
            ToastUtil.showLongToast(context, tip);
        }
    }
}
