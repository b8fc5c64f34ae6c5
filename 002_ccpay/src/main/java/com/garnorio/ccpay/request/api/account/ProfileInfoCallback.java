/*
 * Handles a wallet request made for a WalletManager and reflects the outcome in
 * UserCenterActivity. onSuccess writes a String result into the activity's wallet money text.
 * onFinish stops the activity's refresh view, then detaches and clears its wallet manager. Both
 * handlers act only while the manager's activity is not finishing and a walletCallback is
 * attached.
 */
package com.garnorio.ccpay.request.api.account;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.app.UserCenterActivity;
import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.request.ApiResult;
import com.garnorio.ccpay.util.ToastUtils;

public final class ProfileInfoCallback extends ApiCallback
{
    private WalletManager manager;

    public ProfileInfoCallback(WalletManager manag)
    {
        manager = manag;
    }

    @Override
    public final void onError(int errorCode, String errorMessage)
    {
        super.onError(errorCode, errorMessage);
        if(!CommonUtils.isActivityFinishing(manager.mContext))
            ToastUtils.showShortToast(manager.mContext, errorMessage);
    }

    @Override
    public final void onFinish()
    {
    	super.onFinish();
        if(!CommonUtils.isActivityFinishing(manager.mContext))
            if(manager.walletCallback != null)
            {
                // Held locally: clearing the manager's callback below must not affect the rest
                WalletCallback walletcallback = manager.walletCallback;
                if(UserCenterActivity.getRefreshView(walletcallback.activity) != null)
                    UserCenterActivity.getRefreshView(walletcallback.activity).stopRefresh();
                // Setting that manager's walletCallback to null before clearing it means any of
                // these callbacks that later read it find null and skip their UI work.
                if(UserCenterActivity.getWalletManager(walletcallback.activity) != null)
                {
                    UserCenterActivity.getWalletManager(walletcallback.activity).walletCallback = null;
                    UserCenterActivity.clearWalletManager(walletcallback.activity);
                }
            }
    }

    @Override
    public final void onSuccess(Object obj)
    {
        super.onSuccess(obj);
        ApiResult apiresult;
        // The conditions are checked left to right, so the cast runs only after the finishing
        // check. A null obj fails the test, and a second element that is not a String, such as a
        // number, leaves the text untouched.
        if(!CommonUtils.isActivityFinishing(manager.mContext) && (apiresult = (ApiResult)obj) != null && (apiresult.second instanceof String) && manager.walletCallback != null)
        {
            String s = (String)apiresult.second;
            WalletCallback walletcallback = manager.walletCallback;
            // The activity is checked again here, because the guard above looked only at the
            // manager's context.
            if(!walletcallback.activity.isFinishing())
            	UserCenterActivity.getWalletMoneyText(walletcallback.activity).setText((new StringBuilder(String.valueOf(s))).append("").toString());
        }
    }
}
