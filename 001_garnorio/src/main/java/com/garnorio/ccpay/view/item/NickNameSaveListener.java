/*
 * Finishes a nickname save. A non-empty result replaces the row's description, and the nickname
 * dialog closes whether or not a name came back. The row is reached through the input listener
 * that created this listener.
 */
package com.garnorio.ccpay.view.item;

import android.text.TextUtils;

import com.garnorio.ccpay.callback.StringCallback;

/**
 * 保存昵称
 */
class NickNameSaveListener implements StringCallback {

    final NickNameInputListener nickNameInputListener;

    NickNameSaveListener(NickNameInputListener nickNameInputListener) {
        this.nickNameInputListener = nickNameInputListener;
    }

    @Override
    public void onResult(String nickName) {

        if (!TextUtils.isEmpty(nickName)) {
            nickNameInputListener.nickNameView.setDesc(nickName);
        }

        nickNameInputListener.nickNameView.dismissNickNameDialog();
    }

}
