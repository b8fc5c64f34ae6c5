/*
 * On tap, starts a phone update through the row, passing the row's current description as the
 * phone number.
 */
package com.garnorio.ccpay.view.item;

import android.view.View;

/**
 * 点击手机号
 */
class UpdatePhoneClickListener implements View.OnClickListener {

    final UserUpdatePhoneView phoneView;

    UpdatePhoneClickListener(UserUpdatePhoneView phoneView) {
        this.phoneView = phoneView;
    }

    @Override
    public void onClick(View v) {
        String phone = phoneView.desc;
        phoneView.updatePhone(phone);
    }
}
