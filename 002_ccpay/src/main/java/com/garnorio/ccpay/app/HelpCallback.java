/*
 * Handles the help screen's notice request. Success marks the notice as loaded and hands the app
 * info to the notice layout, failure clears the flag, and the finished request is dropped from the
 * activity.
 */
package com.garnorio.ccpay.app;

import com.garnorio.ccpay.request.ApiCallback;

final class HelpCallback extends ApiCallback {

    private HelpActivity activity;

    HelpCallback(HelpActivity helpactivity) {
        super();
        activity = helpactivity;
    }

    @Override
    public final void onSuccess(Object obj) {
        super.onSuccess(obj);
        activity.noticeLoaded = true;
        // The view update is skipped once the screen is finishing.
        if (!activity.isFinishing()) {
            activity.noticeLayout
                    .setEntitySimpleAppInfoBean(activity.noticeRequest
                            .getAppInfo());
        }
    }

    @Override
    public final void onFail(int i, String s) {
        super.onFail(i, s);
        activity.noticeLoaded = false;
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        activity.noticeRequest = null;
    }
}
