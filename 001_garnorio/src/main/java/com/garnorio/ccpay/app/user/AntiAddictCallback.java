/*
 * Reacts to the anti-addiction request on its screen: success hides the loading view and notifies
 * the shared ActivityEventManager, and failure shows the error view.
 */
package com.garnorio.ccpay.app.user;

import com.garnorio.ccpay.observer.ActivityEventManager;
import com.garnorio.ccpay.request.ResponseCallback;

class AntiAddictCallback extends ResponseCallback {
    final UserAntiAddictSystemActivity mActivity;

    AntiAddictCallback(UserAntiAddictSystemActivity userAntiAddictSystemActivity) {
        this.mActivity = userAntiAddictSystemActivity;
    }

    @Override
    public void onSuccess(Object obj) {
        super.onSuccess(obj);
        this.mActivity.hideLoadingView();
        // Reported after the loading view is hidden, through the process-wide ActivityEventManager
        // instance.
        ActivityEventManager.getInstance().onAntiAddictSuccess();
    }

    @Override
    public void onFailure(int i, String str) {
        super.onFailure(i, str);
        this.mActivity.showErrorView();
    }
}
