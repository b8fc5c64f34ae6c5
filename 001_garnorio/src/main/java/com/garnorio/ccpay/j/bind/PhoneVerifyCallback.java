/*
 * Handles the phone-update response. Success closes the bind dialog. If the SDK had no phone
 * stored, it saves the new number, shows a bound toast and reports true with the token; otherwise
 * it only shows a verify-success toast. Failure closes the dialog and shows the error, and
 * onFinish hides the progress dialog that commit opened.
 */
package com.garnorio.ccpay.j.bind;

import android.content.Context;
import android.text.TextUtils;

import com.garnorio.ccpay.bean.UserRechargeInfo;
import com.garnorio.ccpay.callback.ResultCallback2;
import com.garnorio.ccpay.dialog.LoginManager;
import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.sdk.SDK;
import com.garnorio.ccpay.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class PhoneVerifyCallback extends ResponseCallback {

    final String phone;
    final Context context;
    final ResultCallback2 listener;
    final String token;

    final BindPhoneManager owner;

    PhoneVerifyCallback(BindPhoneManager owner, String phone, Context context, ResultCallback2 listener, String token) {
        this.owner = owner;
        this.phone = phone;
        this.context = context;
        this.listener = listener;
        this.token = token;
    }

    @Override
    public void onSuccess(Object result) {
        super.onSuccess(result);
        owner.dismiss();
        // An empty stored phone (null also counts, per TextUtils.isEmpty) means a first binding,
        // and only that case calls the listener.
        if (TextUtils.isEmpty(SDK.getInstance().getPhone())) {
            SDK.getInstance().updatePhone(phone);
            ToastUtil.showLongToastRes(context, R.string.lion_toast_phone_is_bind);
            if (listener != null) {
                listener.onBindResult(true, token);
            }
        } else {// 换绑
            ToastUtil.showLongToastRes(context, R.string.lion_toast_phone_verify_success);
        }
    }

    @Override
    public void onFailure(int error, String msg) {
        super.onFailure(error, msg);
        owner.dismiss();
        // 手机号已被其他账号绑定
        if (error == 1009) {
            try {
                // For this code, msg is parsed as JSON to read the other account's userName. A
                // parse error only prints the stack trace, so no toast appears.
                JSONObject obj = new JSONObject(msg);
                UserRechargeInfo data = new UserRechargeInfo(obj);
                ToastUtil.showLongToast(context, context.getString(R.string.lion_toast_phone_has_been_bound_others, data.userName));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtil.showLongToast(context, msg);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        LoginManager.getInstance().dismissProgressDialog();
    }
}
