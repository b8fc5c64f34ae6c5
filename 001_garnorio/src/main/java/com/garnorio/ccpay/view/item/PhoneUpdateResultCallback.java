/*
 * Handles the final reply of a phone change. On success it writes the new number into the row and
 * into the SDK, then closes the phone and captcha dialogs. Result code 1009 instead closes the
 * phone dialog and opens the name dialog with details parsed from the message. Any other failure
 * shows the message as a toast.
 */
package com.garnorio.ccpay.view.item;

import android.content.Context;

import com.garnorio.ccpay.bean.UserRechargeInfo;
import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.ccpay.sdk.SDK;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证结果回调
 */
class PhoneUpdateResultCallback extends ResponseCallback {

    final UserUpdatePhoneView phoneView;
    final String phone;
    final Context context;

    PhoneUpdateResultCallback(UserUpdatePhoneView phoneView, String phone, Context context) {
        this.phoneView = phoneView;
        this.phone = phone;
        this.context = context;
    }

    @Override
    public void onSuccess(Object entity) {
        super.onSuccess(entity);

        // The row shows the number this callback was built with; the reply entity is not read.
        phoneView.setDesc(phone);

        SDK.getInstance().updatePhone(phone);

        phoneView.dismissPhoneDialog();

        phoneView.dismissCaptchaDialog();
    }

    @Override
    public void onFailure(int resultCode, String resultMessage) {
        super.onFailure(resultCode, resultMessage);

        // 如果需要实名认证信息
        if (resultCode == 1009) {
            phoneView.dismissPhoneDialog();

            try {
                // For code 1009 the failure message is expected to be a JSON object;
                // UserRechargeInfo is built from it and then handed to the name dialog.
                JSONObject jsonObject = new JSONObject(resultMessage);
                UserRechargeInfo error = new UserRechargeInfo(jsonObject);

                phoneView.showNameDialog(error, phone);
            } catch (JSONException e) {
                // If the message is not JSON, the flow stops here: the phone dialog is already
                // closed and no name dialog opens.
                e.printStackTrace();
            }
        } else {
            ToastUtil.showLongToast(context, resultMessage);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();

        phoneView.onCancel();

    }
}
