package com.garnorio.ccpay.dialog;

/**
 * Nickname entered in UpdateNicknameDialog.
 */
public interface TextInputListener {

    /**
     * 输入了新昵称
     */
    void onNickNameEntered(String nickName);
}
