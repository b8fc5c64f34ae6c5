/*
 * Static meeting point between the recorders and the projection grant. A recorder calls lock and
 * setCallback before launching the permission activity. requestProjection later exchanges a result
 * code and intent for a projection from the system service and notifies the single registered
 * callback. The counter and the callback are process-wide state shared by both recorder paths.
 */
package com.garnorio.ccpay.recording.recorder;

import android.content.Context;
import android.content.Intent;

import com.garnorio.ccpay.util.ReflectUtil;

public class ProjectionHolder {
    private static Object mediaProjection = null;
    private static Object projectionService = null;
    private static int lockCount = 0;
    private static ProjectionCallback callback = null;

    /**
     * A null projection reports onProjectionFailed and returns false. Any exception, including a
     * null service, is routed through notifyFailed. If onProjectionReady itself throws, the same
     * callback is then also told the request failed.
     */
    public static boolean requestProjection(Context ctx, int resultCode, Intent intent) {
        boolean result = false;
        try {
            projectionService = ReflectUtil.getSystemServiceByName(ctx, "MEDIA_PROJECTION_SERVICE");
            mediaProjection = projectionService.getClass().getMethod("getMediaProjection", int.class,
                    Intent.class).invoke(projectionService, resultCode, intent);
            result = mediaProjection != null;
            if (callback != null) {
                if (result) callback.onProjectionReady(mediaProjection);
                else callback.onProjectionFailed();
            }
        } catch (Exception ignored) {
            notifyFailed();
        }

        return result;
    }

    public static void notifyFailed() {
        if (callback != null) {
            callback.onProjectionFailed();
        }
    }

    /**
     * Replaces rather than adds, so only the most recent callback is notified. Passing null
     * silences all notifications.
     */
    public static void setCallback(ProjectionCallback callback) {
        ProjectionHolder.callback = callback;
    }

    public static void lock() {
        synchronized (ProjectionHolder.class) {
            lockCount++;
        }
    }

    /**
     * When the count is already 0 it returns false and changes nothing, so the counter never goes
     * negative. lock and unlock share the class monitor.
     */
    public static boolean unlock() {
        boolean result = true;
        synchronized (ProjectionHolder.class) {
            if (lockCount == 0) {
                result = false;
            } else {
                lockCount--;
            }
        }

        return result;
    }
}
