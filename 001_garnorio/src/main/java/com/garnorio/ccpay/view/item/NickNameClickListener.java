/*
 * On tap, opens the nickname dialog filled with the row's current description, so the user edits
 * the nickname that is shown.
 */
package com.garnorio.ccpay.view.item;

import android.view.View;

/**
 * 点击昵称
 */
class NickNameClickListener implements View.OnClickListener {

    final UserNickNameView nickNameView;

    NickNameClickListener(UserNickNameView nickNameView) {
        this.nickNameView = nickNameView;
    }

    @Override
    public void onClick(View v) {
        String nickName = nickNameView.desc;
        nickNameView.showNickNameDialog(nickName);
    }
}
