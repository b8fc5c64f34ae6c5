/*
 * Runs on the UI handler after encoder setup: it calls ProjectionHelper.lock, registers a
 * ProjectionCallback to receive the screen-capture grant result, and then starts
 * RequestSRCPerActivity. The new-task flag lets that start work even when the stored Context is
 * not an Activity.
 */
package com.garnorio.ccpay.h.c.a;

import android.content.Intent;

import com.garnorio.ccpay.app.RequestSRCPerActivity;

class CaptureStarter implements Runnable {

    final EncoderSetup parent;

    CaptureStarter(EncoderSetup _parent) {
        this.parent = _parent;
    }

    @Override
    public void run() {
        ProjectionHelper.lock();
        ProjectionHelper.setListener(new ProjectionCallback(this));
        parent.recorder.Log("startActivity RequestSCR");
        Intent intent = new Intent(parent.recorder.mContext, RequestSRCPerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        parent.recorder.mContext.startActivity(intent);
    }

}
