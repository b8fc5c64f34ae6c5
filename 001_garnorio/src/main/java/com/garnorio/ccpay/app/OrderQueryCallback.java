/*
 * Handles the recharge-authorization query for an order and decides whether payment may go on to
 * checkChannelAndPay. The second value of the response holds the auth state. Must-auth either pays
 * or shows a blocking notice. Need-auth shows a notice once per user type. No-need-auth pays
 * directly. A failure shows only a long toast.
 */
package com.garnorio.ccpay.app;

import android.text.TextUtils;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.bean.AppSummary;
import com.garnorio.ccpay.bean.RechargeAuthInfo;
import com.garnorio.ccpay.dialog.DialogBuilder;
import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.util.CacheUtils;
import com.garnorio.ccpay.util.ToastUtil;

class OrderQueryCallback extends ResponseCallback {
    final OrderInfoActivity activity;
    final AppSummary orderBean;

    OrderQueryCallback(OrderInfoActivity activity, AppSummary orderBean) {
        this.activity = activity;
        this.orderBean = orderBean;
    }

    @Override
    public void onSuccess(Object response) {
        super.onSuccess(response);
        ResultPair<Integer, RechargeAuthInfo> result = (ResultPair<Integer, RechargeAuthInfo>) response;
        RechargeAuthInfo authInfo = result.second;
        // The checks run as must, need, then no-need. If none of them holds, nothing happens and
        // payment does not start.
        if (authInfo.isMustAuth()) {
            if (authInfo.canRecharge) {
                activity.checkChannelAndPay(orderBean);
            } else {
                // This dialog cannot be cancelled and has no button listener, so closing it ends
                // the flow without paying.
                new DialogBuilder(activity.mContext).setTitle(activity.getString(R.string.lion_dlg_warm_prompt))
                        .setMessage(authInfo.msg)
                        .setCancelable(false).setTouchOutside(true).setShowIcon(true)
                        .setPositiveText(activity.getString(R.string.lion_dlg_known)).build().show();
            }
        } else if (authInfo.isNeedAuth()) {
            // An empty message skips the notice and pays right away.
            if (!TextUtils.isEmpty(authInfo.msg)) {
                // The notice is shown at most once per user type. After the type has been saved,
                // later queries with it go straight to payment.
                if (CacheUtils.isUserTypeSaved(authInfo.userType)) {
                    activity.checkChannelAndPay(orderBean);
                } else {
                    // The type is saved before the dialog is shown, so the notice will not appear
                    // again for this type however the dialog is closed.
                    CacheUtils.saveUserType(authInfo.userType);
                    // Both the positive button and a cancel continue to payment. The notice
                    // informs the user and does not stop the flow.
                    new DialogBuilder(activity.mContext)
                            .setTitle(activity.getString(R.string.lion_dlg_warm_prompt))
                            .setMessage(authInfo.msg)
                            .setTouchOutside(true).setShowIcon(true)
                            .setPositiveText(activity.getString(R.string.lion_dlg_known))
                            .setPositiveListener(new OrderDialogClickListener(this))
                            .setCancelListener(new OrderDialogCancelListener(this))
                            .build().show();
                }
            } else {
                activity.checkChannelAndPay(orderBean);
            }
        } else if (authInfo.isNoNeedAuth()) {
            activity.checkChannelAndPay(orderBean);
        }
    }

    @Override
    public void onFailure(int error, String msg) {
        super.onFailure(error, msg);
        ToastUtil.showLongToast(activity.mContext, msg);
    }
}
