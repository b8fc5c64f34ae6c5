/*
 * On click, calls AccountNavigator.openPage with AppConfig.antiAddictSystemPage, passing the
 * owning view's current text as the second argument.
 */
package com.garnorio.ccpay.view.item;

import android.view.View;
import android.view.View.OnClickListener;

import com.garnorio.ccpay.util.AppConfig;
import com.garnorio.ccpay.help.AccountNavigator;

class AntiAddictClickListener implements OnClickListener {
    final UserAntiAddictSystemView antiAddictView;

    AntiAddictClickListener(UserAntiAddictSystemView view) {
        antiAddictView = view;
    }

    @Override
    public void onClick(View v) {
        AccountNavigator.openPage(v.getContext(), antiAddictView.getText().toString(), AppConfig.antiAddictSystemPage);
    }
}
