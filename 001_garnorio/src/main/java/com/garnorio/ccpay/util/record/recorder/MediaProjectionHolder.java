/*
 * Static hand-off between the permission activity's result and the recorder that is waiting for
 * it. A recorder registers one ProjectionCallback, and requestProjection turns the result code and
 * data Intent into a projection through the media projection service, then reports grant or denial
 * to that callback. The class also holds a lock counter guarded by the class monitor.
 */
package com.garnorio.ccpay.util.record.recorder;

import android.content.Context;
import android.content.Intent;

import com.garnorio.ccpay.util.ReflectUtils;

import java.lang.reflect.Method;

public class MediaProjectionHolder {

    private static Object projectionManager = null;
    private static Object projection = null;
    private static int lockCount = 0;
    private static ProjectionCallback callback = null;

    /**
     * Returns true only when getMediaProjection returns non-null. A null result calls onDenied,
     * and any exception, such as a failed reflective lookup, reaches onDenied through
     * notifyDenied. With no callback registered, the outcome is only returned.
     */
    public static boolean requestProjection(Context context, int resultCode, Intent data) {
        boolean b = false;

        try {
            projectionManager = ReflectUtils.getSystemServiceByName(context, "MEDIA_PROJECTION_SERVICE");

            Method getMediaProjection = projectionManager.getClass().getMethod("getMediaProjection", new Class[]{int.class, Intent.class});
            projection = getMediaProjection.invoke(projectionManager, new Object[]{resultCode, data});

            if (projection != null) {
                b = true;
            }

            if (callback != null) {
                if (b) {
                    callback.onGranted(projection);
                } else {
                    callback.onDenied();
                }
            }
        } catch (Exception e) {
            notifyDenied();
        }
        return b;
    }

    public static void notifyDenied() {
        if (callback != null) {
            callback.onDenied();
        }
    }

    public static void setCallback(ProjectionCallback cb) {
        callback = cb;
    }

    public static void lock() {
        synchronized (MediaProjectionHolder.class) {
            lockCount++;
        }
    }

    /**
     * Returns false and leaves the count unchanged when it is already zero, so the count never
     * goes below zero.
     */
    public static boolean unlock() {
        boolean b = true;
        synchronized (MediaProjectionHolder.class) {
            if (lockCount == 0) {
                b = false;
            } else {
                lockCount--;
            }
        }
        return b;
    }

    public interface ProjectionCallback {
        void onGranted(Object projection);

        void onDenied();
    }
}
