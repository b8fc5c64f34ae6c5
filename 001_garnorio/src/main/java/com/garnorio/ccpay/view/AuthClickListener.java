/*
 * Click handler for UserAuthIcon that starts the user authorization flow through AccountNavigator;
 * it casts the icon's context to Activity, so the icon must sit in an Activity.
 */
package com.garnorio.ccpay.view;

import android.app.Activity;
import android.view.View;

import com.garnorio.ccpay.help.AccountNavigator;

class AuthClickListener implements View.OnClickListener {
    final UserAuthIcon icon;

    AuthClickListener(UserAuthIcon icon) {
        this.icon = icon;
    }

    @Override
    public void onClick(View v) {
        AccountNavigator.startUserAuth((Activity) icon.getContext());
    }
}
