/*
 * Handles clicks on the apply button in RebateFragment. A flag other than 1 only shows a not-open
 * toast. A flag of 1 starts the rebate application with the app id as text, the title and
 * needRoleId.
 */
package com.garnorio.ccpay.page;

import android.view.View;

import com.garnorio.ccpay.util.GiftBagUtil;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.pay.sdk.welfare.R;

class RebateApplyClickListener implements View.OnClickListener {
    final RebateFragment owner;

    RebateApplyClickListener(RebateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // This is the same flag value 1 that gives the button its enabled look in initViews.
        if (owner.rebateInfo.btlRebateFlag != 1) {
            ToastUtil.showLongToastRes(owner.activity, R.string.lion_toast_game_rebate_apply_not_open);
            return;
        }
        GiftBagUtil.startRebateApply(owner.activity, String.valueOf(owner.rebateInfo.appId), owner.rebateInfo.title, owner.rebateInfo.needRoleId);
    }
}
