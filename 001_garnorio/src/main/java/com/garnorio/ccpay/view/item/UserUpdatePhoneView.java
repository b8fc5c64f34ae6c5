/*
 * Drives the phone-change flow through a chain of dialogs. Each dialog has its own field, a show
 * method that first dismisses the previous dialog of that kind, and a dismiss method that detaches
 * its listener and nulls the field. updatePhone picks the entry dialog; the later show methods and
 * the two submit methods are package-private, so only this package can reach them. Each submission
 * posts a progress text through onError before sending its request. On activity destroy the view
 * removes its click listener and closes the phone, verify and captcha dialogs.
 */
package com.garnorio.ccpay.view.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.garnorio.ccpay.bean.UserRechargeInfo;
import com.garnorio.ccpay.callback.AccountCallback;
import com.garnorio.ccpay.callback.CaptchaCallback;
import com.garnorio.ccpay.callback.PhoneSubmitCallback;
import com.garnorio.ccpay.callback.ResultCallback;
import com.garnorio.ccpay.callback.VerifyCallback;
import com.garnorio.ccpay.dialog.BindPhoneDialog2;
import com.garnorio.ccpay.dialog.OthersUsePhoneDialog;
import com.garnorio.ccpay.dialog.PhoneInputCallback;
import com.garnorio.ccpay.dialog.SwitchAccountDialog;
import com.garnorio.ccpay.dialog.UpdatePhoneDialog;
import com.garnorio.ccpay.dialog.UpdatePhoneTwoDialog;
import com.garnorio.ccpay.api.CheckCurrentPhoneRequest;
import com.garnorio.ccpay.api.UpdatePhoneRequest;
import com.garnorio.ccpay.util.ValidateUtil;
import com.garnorio.ccpay.sdk.R;

/**
 * 更改手机号码 View
 */
public class UserUpdatePhoneView extends UserItemView implements ResultCallback {

    public UserUpdatePhoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new UpdatePhoneClickListener(this));
    }

    public void updatePhone(String phone) {
        // A phone that is empty or fails ValidateUtil.isPhoneNumber leads to BindPhoneDialog2,
        // where a number is entered. A valid phone goes straight to verification in an
        // UpdatePhoneDialog.
        if (TextUtils.isEmpty(phone) || !ValidateUtil.isPhoneNumber(phone)) {
            showPhoneDialog();
        } else {
            showVerifyDialog(phone);
        }
    }

    private BindPhoneDialog2 phoneInputDialog;

    private void showPhoneDialog() {
        dismissPhoneDialog();
        phoneInputDialog = new BindPhoneDialog2(getContext());
        phoneInputDialog.setListener(new PhoneCodeListener(this));
        phoneInputDialog.show();
    }

    final void dismissPhoneDialog() {
        if (phoneInputDialog != null) {
            // Casting null picks which setListener overload receives it; every dismiss method here
            // follows the same pattern.
            phoneInputDialog.setListener((AccountCallback) null);
            phoneInputDialog.dismiss();
            phoneInputDialog = null;
        }
    }

    private UpdatePhoneDialog verifyPhoneDialog;

    private void showVerifyDialog(String phone) {
        dismissVerifyDialog();
        verifyPhoneDialog = new UpdatePhoneDialog(getContext(), phone);
        verifyPhoneDialog.setListener(new PhoneInputListener(this, phone));
        verifyPhoneDialog.show();
    }

    final void dismissVerifyDialog() {
        if (verifyPhoneDialog != null) {
            verifyPhoneDialog.setListener((PhoneInputCallback) null);
            verifyPhoneDialog.dismiss();
            verifyPhoneDialog = null;
        }
    }

    private UpdatePhoneTwoDialog captchaDialog;

    final void showCaptchaDialog(String phone, String token) {
        dismissCaptchaDialog();
        captchaDialog = new UpdatePhoneTwoDialog(getContext());
        // The phone and token passed in here are handed to CaptchaListener along with this view.
        captchaDialog.setListener(new CaptchaListener(this, phone, token));
        captchaDialog.show();
    }

    final void dismissCaptchaDialog() {
        if (captchaDialog != null) {
            captchaDialog.setListener((CaptchaCallback) null);
            captchaDialog.dismiss();
            captchaDialog = null;
        }
    }

    private OthersUsePhoneDialog nameInputDialog;

    final void showNameDialog(UserRechargeInfo account, String phone) {
        dismissNameDialog();
        nameInputDialog = new OthersUsePhoneDialog(getContext());
        // The dialog's setPhone is filled from account.userName, while the account and phone go to
        // PhoneVerifyListener.
        nameInputDialog.setPhone(account.userName);
        nameInputDialog.setListener(new PhoneVerifyListener(this, account, phone));
        nameInputDialog.show();
    }

    final void dismissNameDialog() {
        if (nameInputDialog != null) {
            // The text and listener are reset before dismissing; the account dialog below does the
            // same with its text, account and listener.
            nameInputDialog.setPhone("");
            nameInputDialog.setListener((VerifyCallback) null);
            nameInputDialog.dismiss();
            nameInputDialog = null;
        }
    }

    private SwitchAccountDialog userInfoDialog;

    final void showUserInfoDialog(UserRechargeInfo account, String phone) {
        dismissUserInfoDialog();
        userInfoDialog = new SwitchAccountDialog(getContext());
        // The dialog shows the target phone and the account details; its PhoneSubmitListener gets
        // only this view.
        userInfoDialog.setPhoneText(phone);
        userInfoDialog.setAccountInfo(account);
        userInfoDialog.setListener(new PhoneSubmitListener(this));
        userInfoDialog.show();
    }

    final void dismissUserInfoDialog() {
        if (userInfoDialog != null) {
            userInfoDialog.setPhoneText("");
            userInfoDialog.setAccountInfo(null);
            userInfoDialog.setListener((PhoneSubmitCallback) null);
            userInfoDialog.dismiss();
            userInfoDialog = null;
        }
    }

    final void submitPhone(Context context, String token, String phone) {
        // The progress text goes to the loading callback through onError before
        // CheckCurrentPhoneRequest is sent with the given context rather than getContext().
        onError(getResources().getString(R.string.lion_dlg_commit_ing));
        new CheckCurrentPhoneRequest(context, phone, new PhoneUpdateCallback(this, token, phone, context)).execute();
    }

    final void submitPhoneCode(Context context, String phone, String oldToken, String newToken, String code) {
        onError(getResources().getString(R.string.lion_dlg_commit_ing));
        // The old and new tokens and the code all go to UpdatePhoneRequest; only the new token is
        // also kept in PhoneUpdateResultCallback.
        new UpdatePhoneRequest(context, phone, oldToken, newToken, code, new PhoneUpdateResultCallback(this, newToken, context)).execute();
    }

    @Override
    public void onActivityDestroy() {
        setOnClickListener(null);
        dismissPhoneDialog();
        dismissVerifyDialog();
        dismissCaptchaDialog();
    }
}
