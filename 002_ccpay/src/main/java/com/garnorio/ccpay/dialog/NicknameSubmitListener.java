/*
 * Checks a new nickname on click. If the name passes, it shows the manager's loading view and
 * sends an UpdateProfileRequest for the "nick_name" field, with a NicknameUpdateCallback holding
 * the manager and the new name.
 */
package com.garnorio.ccpay.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.api.UpdateProfileRequest;
import com.garnorio.ccpay.request.api.account.CommentDialogManager;
import com.garnorio.ccpay.request.api.account.NicknameUpdateCallback;
import com.garnorio.ccpay.util.ToastUtils;

final class NicknameSubmitListener implements View.OnClickListener {
    private UpdateNicknameDialog dialog;
    private final EditText nicknameInput;

    NicknameSubmitListener(UpdateNicknameDialog dialog, EditText nicknameInput) {
        this.dialog = dialog;
        this.nicknameInput = nicknameInput;
    }

    @Override
    public final void onClick(View view) {
        // Trimmed before the checks, so "  ab  " counts as 2 characters and passes the lower
        // bound.
        String nickname = this.nicknameInput.getText().toString().trim();
        // The checks run in order: longer than 15, shorter than 2, then unchanged. Each failure
        // shows a toast and recolours the text, and the colour is not restored in this listener.
        if (nickname.length() > 15) {
            ToastUtils.showLongToast(this.dialog.mContext, "昵称长度不能大于15个字~");
            this.nicknameInput.setTextColor(-2933442);
        } else if (nickname.length() < 2) {
            ToastUtils.showLongToast(this.dialog.mContext, "昵称长度不能小于2个字~");
            this.nicknameInput.setTextColor(-2933442);
        } else if (this.dialog.nickname != null && nickname.equals(this.dialog.nickname.trim())) {
            ToastUtils.showLongToast(this.dialog.mContext, "昵称无更改~");
            this.nicknameInput.setTextColor(-2933442);
        } else {
            CommonUtils.hideKeyboard(this.dialog.mContext, this.nicknameInput);
            // With no listener, the keyboard is hidden and nothing is sent.
            if (this.dialog.listener != null) {
                NickNameDialogListener listener = this.dialog.listener;
                if (!TextUtils.isEmpty(nickname)) {
                    CommentDialogManager manager = listener.manager;
                    manager.showLoading("正在修改昵称中，请稍后...");
                    new UpdateProfileRequest(manager.mContext, "nick_name", nickname,
                            new NicknameUpdateCallback(manager, nickname)).send();
                }
            }
        }
    }
}
