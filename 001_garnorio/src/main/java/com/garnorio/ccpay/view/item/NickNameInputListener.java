/*
 * Takes the text entered in the nickname dialog and asks the row to save it under the "nick_name"
 * field, with a fresh save listener for the result.
 */
package com.garnorio.ccpay.view.item;

import android.text.TextUtils;

import com.garnorio.ccpay.dialog.TextInputListener;

/**
 * 输入昵称事件监听器
 */
class NickNameInputListener implements TextInputListener {

    final UserNickNameView nickNameView;

    NickNameInputListener(UserNickNameView nickNameView) {
        this.nickNameView = nickNameView;
    }

    @Override
    public void onNickNameEntered(String nickName) {
        // Null or empty input sends no update and creates no save listener.
        if (!TextUtils.isEmpty(nickName)) {
            nickNameView.updateNickName("nick_name", nickName, new NickNameSaveListener(this));
        }
    }
}
