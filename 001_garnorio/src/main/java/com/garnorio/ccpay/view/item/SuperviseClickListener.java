/*
 * Opens the parental supervision page when tapped. It passes AccountNavigator.openPage the tapped
 * view's context, the row's current text and AppConfig.PARENT_SUPERVISE. The context comes from
 * the clicked view, not the row.
 */
package com.garnorio.ccpay.view.item;

import android.view.View;

import com.garnorio.ccpay.util.AppConfig;
import com.garnorio.ccpay.help.AccountNavigator;

/**
 * 跳转家长监管
 */
class SuperviseClickListener implements View.OnClickListener {

    final UserParent2SuperviseView superviseView;

    SuperviseClickListener(UserParent2SuperviseView superviseView) {
        this.superviseView = superviseView;
    }

    @Override
    public void onClick(View v) {
        AccountNavigator.openPage(v.getContext(), superviseView.getText().toString(), AppConfig.PARENT_SUPERVISE);
    }
}
