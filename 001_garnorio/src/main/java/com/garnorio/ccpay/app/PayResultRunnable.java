/*
 * Runnable that applies a payment result code to the order screen. It calls onCancel and hides the
 * pay fragment, then maps the code to a toast text and its side effects. Code 200 shows a pay tip,
 * calls initCustom and finishes with 200. Codes 201 and 203 count a cancelled recharge and report
 * "fail" or "cancel". Code 204 and any other code finish with 202 and report "unknown".
 */
package com.garnorio.ccpay.app;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.request.api.PayStatusRequest;
import com.garnorio.ccpay.j.prefs.CcPayPreferences;
import com.garnorio.ccpay.util.PayUtils;
import com.garnorio.ccpay.util.ToastUtil;

class PayResultRunnable implements Runnable {
    final OrderInfoActivity activity;
    final int resultCode;

    PayResultRunnable(OrderInfoActivity activity, int resultCode) {
        this.activity = activity;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        activity.onCancel();
        activity.hidePayFragment();
        // Every branch, including default, assigns resId, so the final toast always has a string
        // resource.
        int resId = 0;
        switch (resultCode) {
            case 200: {
                resId = R.string.lion_toast_pay_success;
                PayUtils.showPayTip(activity.mContext, "");
                activity.initCustom();
                activity.finishWithResult(200);
            }
            break;
            // Codes 201 and 203 do not call finishWithResult, so the activity stays open.
            case 201: {
                resId = R.string.lion_toast_pay_fail;
                CcPayPreferences.getInstance().incrementRechargeCancel();
                new PayStatusRequest(activity.mContext, activity.channelName, "fail", null).send();
            }
            break;
            case 203: {
                resId = R.string.lion_toast_pay_cancel;
                CcPayPreferences.getInstance().incrementRechargeCancel();
                new PayStatusRequest(activity.mContext, activity.channelName, "cancel", null).send();
            }
            break;
            case 204: {
                resId = R.string.lion_toast_pay_wait;
                activity.finishWithResult(202);
                new PayStatusRequest(activity.mContext, activity.channelName, "unknown", null).send();
            }
            break;
            default: {
                resId = R.string.lion_toast_pay_unknown;
                activity.finishWithResult(202);
                new PayStatusRequest(activity.mContext, activity.channelName, "unknown", null).send();
            }
            break;
        }
        // The toast is shown after the branch's actions, so for finishing codes it comes after
        // finishWithResult has been called.
        ToastUtil.showLongToast(activity.mContext, activity.getString(resId));
    }
}
