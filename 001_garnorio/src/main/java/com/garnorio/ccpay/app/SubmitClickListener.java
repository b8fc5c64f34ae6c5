/*
 * Validates the account-deletion form of ApplyDeleteActivity when submit is clicked, then opens a
 * DeleteAccountDialog whose confirm button runs CancelApplyClickListener with the collected
 * values. Checks run in a fixed order and the first failure returns, so later fields go unchecked:
 * reason chosen, the three fee views, at least one image, the optional binding phone, then the SMS
 * phone.
 */
package com.garnorio.ccpay.app;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.garnorio.ccpay.dialog.DeleteAccountDialog;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.InputViews;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.ccpay.widget.AddImageView;

import java.util.ArrayList;
import java.util.List;

class SubmitClickListener implements OnClickListener {

    final ApplyDeleteActivity activity;

    SubmitClickListener(ApplyDeleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String reasonMsgText = activity.reasonChoiceText.getText().toString().trim();
        String reasonText = activity.reasonEdit.getText().toString().trim();
        if (TextUtils.isEmpty(reasonMsgText)) {
            ToastUtil.showShortToast(activity,"请选择注销原因");
            return;
        }
        // The source tag defaults to the client value and switches to the payment-SDK value only
        // when the from-game radio button is checked.
        String reasonType = "android_client";
        if (activity.fromGroup.getCheckedRadioButtonId() == R.id.lion_activity_cancel_account_from_game) {
            reasonType = "android_payment_sdk";
        }
        final String extMsg = reasonType;
        String userName = activity.bindingPhoneEdit.getText().toString().trim();
        String userPhone = activity.smsPhoneEdit.getText().toString().trim();
        // Free text is appended after a colon, e.g. choice "A" with text "B" gives "A:B"; with
        // empty text the choice stays alone.
        if (!TextUtils.isEmpty(reasonText)) {
            reasonMsgText += ":" + reasonText;
        }
        final String reason = reasonMsgText;
        List imagePaths = new ArrayList();
        // Every child of imageLayout is cast to AddImageView; slots without a picked image give an
        // empty path and are skipped.
        for (int i = 0; i < activity.imageLayout.getChildCount(); i++) {
            String imagePath = ((AddImageView) activity.imageLayout.getChildAt(i)).getImageRealPath();
            if (!TextUtils.isEmpty(imagePath)) {
                imagePaths.add(imagePath);
            }
        }
        // fileNames concatenates the non-empty fee contents with no separator, in the order fee1,
        // fee2, fee3.
        StringBuilder fileNames = new StringBuilder();
        if (!activity.fee1View.validateInput()) {
            return;
        }
        if (!TextUtils.isEmpty(activity.fee1View.getContent())) {
            fileNames.append(activity.fee1View.getContent());
        }
        if (!activity.fee2View.validateInput()) {
            return;
        }
        if (!TextUtils.isEmpty(activity.fee2View.getContent())) {
            fileNames.append(activity.fee2View.getContent());
        }
        if (!activity.fee3View.validateInput()) {
            return;
        }
        if (!TextUtils.isEmpty(activity.fee3View.getContent())) {
            fileNames.append(activity.fee3View.getContent());
        }
        if (imagePaths.isEmpty()) {
            ToastUtil.showShortToast(activity,"请上传您在游戏中账号信息界面~");
            return;
        }
        // the binding phone is optional, but must be valid when entered
        if (!TextUtils.isEmpty(userName) && !InputViews.validatePhone((TextView) activity.bindingPhoneEdit)) {
            return;
        }
        // Unlike the binding phone, the SMS phone is passed to validatePhone whether it is empty
        // or not.
        if (!InputViews.validatePhone((TextView) activity.smsPhoneEdit)) {
            return;
        }
        DeleteAccountDialog dialog = new DeleteAccountDialog(activity, activity.user);
        dialog.setSureListener(new CancelApplyClickListener(this, imagePaths, reason, extMsg, fileNames, userName, userPhone));
        dialog.show();
    }
}
