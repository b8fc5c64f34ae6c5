/*
 * Handler that forwards each message to a RotatingImageView's handleMessage while the view is
 * still reachable; it holds the view only through a WeakReference, so queued messages do not keep
 * the view alive.
 */
package com.garnorio.ccpay.view;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class WeakHandler extends Handler {

    private WeakReference viewRef;


    public WeakHandler(RotatingImageView view) {
        super();
        viewRef = new WeakReference(view);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (viewRef != null && viewRef.get() != null) {
            ((RotatingImageView) viewRef.get()).handleMessage(msg);
        }
    }
}
