/*
 * Handles the user-config response. It stores the config on the helper and asks the callback to
 * show the anti-addiction dialog when popSwitch is on and the dialog has not been shown yet. It
 * then starts game time if that has not started. Failures go to onLoadUserConfigFail.
 */
package com.garnorio.ccpay.gametime;

import com.garnorio.ccpay.bean.AuthPopInfo;
import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.j.prefs.TransferPreferences;

class UserConfigCallback extends ResponseCallback {

    final GameTimeHelper helper;

    UserConfigCallback(GameTimeHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onSuccess(Object result) {
        super.onSuccess(result);
        ResultPair pair = (ResultPair) result;
        helper.userConfig = (AuthPopInfo) pair.second;
        if (helper.userConfig.popSwitch) {
            if (!TransferPreferences.getInstance().isAntiAddictionShown()) {
                if(helper.callback != null){
                    helper.callback.onShowAntiAddiction(helper.userConfig);
                }
            }
        }
        // This lets a sync that first had to fetch the config still send the type-0 report.
        if (!helper.gameTimeInited) {
            helper.initGameTime();
        }
    }

    @Override
    public void onFailure(int error, String msg) {
        super.onFailure(error, msg);
        if(helper.callback != null){
            helper.callback.onLoadUserConfigFail();
        }
    }
}
