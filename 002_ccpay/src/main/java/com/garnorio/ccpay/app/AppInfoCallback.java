/*
 * Receives the result of the user center's client package request. It records in the screen's
 * appInfoLoaded flag whether the request succeeded, passes the package data to the notice layout,
 * and clears the screen's task reference when the request ends.
 */
package com.garnorio.ccpay.app;

import com.garnorio.ccpay.request.ApiCallback;

final class AppInfoCallback extends ApiCallback {

    private UserCenterActivity userCenterActivity;

    AppInfoCallback(UserCenterActivity usercenteractivity) {
        super();
        userCenterActivity = usercenteractivity;
    }

    @Override
    public final void onSuccess(Object obj) {
        super.onSuccess(obj);
        userCenterActivity.appInfoLoaded = true;
        // The flag is set first, but views are only touched while the screen is not finishing.
        if (!userCenterActivity.isFinishing()) {
            userCenterActivity.noticeLayout
                    .setEntitySimpleAppInfoBean(userCenterActivity.appInfoTask
                            .getClientPackage());
        }
    }

    @Override
    public final void onFail(int i, String s) {
        super.onFail(i, s);
        userCenterActivity.appInfoLoaded = false;
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        userCenterActivity.appInfoTask = null;
    }
}
