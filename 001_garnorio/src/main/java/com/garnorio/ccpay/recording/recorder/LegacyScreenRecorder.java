/*
 * Records the screen with MediaRecorder on API 21. startRecording stores the size, dpi and path,
 * applies the quality preset, creates the recorder, registers LegacyProjectionCallback with
 * ProjectionHolder and launches the permission activity. Once a projection arrives,
 * LegacyStartTask calls prepareRecorder and then startRecorder. Every recorder, virtual display
 * and projection call goes through reflection. stopRecord tears everything down and then reports
 * onStopped.
 */
package com.garnorio.ccpay.recording.recorder;

import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Handler;
import android.view.Surface;

import com.garnorio.ccpay.app.RequestSRCPerActivity;
import com.garnorio.ccpay.util.ReflectUtil;

import java.lang.reflect.Method;

public class LegacyScreenRecorder extends AbstractRecorder {
    /**
     * Set by LegacyProjectionCallback when the projection is granted. It is null until then and
     * set back to null by release.
     */
    Object mediaProjectionObj = null;
    /**
     * Created in startRecording, configured and started only through reflection, and nulled by
     * release.
     */
    private Object recorderObj;
    private Object virtualDisplay = null;
    private int dpi;

    public LegacyScreenRecorder(Context context, Handler handler, RecorderListener callback) {
        super(context, handler, callback);
    }

    @Override
    public void startRecording(int width, int height, int dpi, String outputPath) {
        this.height = height;
        this.width = width;
        this.outputPath = outputPath;
        this.dpi = dpi;

        applyQualityPreset();
        recorderObj = new MediaRecorder();
        // lock raises ProjectionHolder's process-wide counter. The callback set next replaces any
        // earlier one, so only this recorder hears the next projection result.
        ProjectionHolder.lock();
        ProjectionHolder.setCallback(new LegacyProjectionCallback(this));

        Log("startActivity RequestSCR");
        Intent intent = new Intent(mContext, RequestSRCPerActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required when startActivity is called from a context that is
        // not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Override
    public void stopRecord() {
        // onStopped is reported even if release hit an exception, because release swallows it.
        release();
        if (callback != null) {
            callback.onStopped();
        }
    }

    // Configures the MediaRecorder via reflection and mirrors the screen onto its surface.
    final boolean prepareRecorder() {
        // A null recorder is only logged. The reflective call below then throws, and the catch
        // turns that into false.
        if (recorderObj == null) {
            Log("mRecorder is null");
        }
        try {
            // reset returns the recorder to its initial state, so the setters below start from
            // scratch.
            recorderObj.getClass().getMethod("reset").invoke(recorderObj);
            if (audioEnabled) {
                recorderObj.getClass().getMethod("setAudioSource", int.class).invoke(recorderObj, 1);
            }

            // The constant is read by name at run time and parsed from its string form.
            int VideoSource_SURFACE = Integer.parseInt(ReflectUtil.getStaticField("android.media.MediaRecorder$VideoSource", "SURFACE").toString());
            recorderObj.getClass().getMethod("setVideoSource", int.class).invoke(recorderObj, VideoSource_SURFACE);
            // MediaRecorder requires this order: sources first, then output format, then encoders,
            // size, file and bit rate, then prepare. Setters called out of order throw.
            recorderObj.getClass().getMethod("setOutputFormat", int.class).invoke(recorderObj, 2);
            recorderObj.getClass().getMethod("setVideoFrameRate", int.class).invoke(recorderObj, 12);
            if (audioEnabled) {
                recorderObj.getClass().getMethod("setAudioEncoder", int.class).invoke(recorderObj, 0);
            }
            recorderObj.getClass().getMethod("setVideoEncoder", int.class).invoke(recorderObj, 2);
            recorderObj.getClass().getMethod("setVideoSize", int.class, int.class).invoke(recorderObj, width, height);
            recorderObj.getClass().getMethod("setOutputFile", String.class).invoke(recorderObj, outputPath);
            recorderObj.getClass().getMethod("setVideoEncodingBitRate", int.class).invoke(recorderObj, bitRate);
            recorderObj.getClass().getMethod("prepare").invoke(recorderObj);

            // MediaRecorder only provides its input surface after prepare, so the virtual display
            // is created last.
            Surface myMediaRecorder = (Surface) recorderObj.getClass().getMethod("getSurface").invoke(recorderObj);
            Class<?> callbackClass = Class.forName("android.hardware.display.VirtualDisplay$Callback");
            Method createVirtualDisplay = mediaProjectionObj.getClass().getMethod("createVirtualDisplay", String.class, int.class, int.class, int.class, int.class, Surface.class, callbackClass, Handler.class);

            int DisplayManager_VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR = Integer.parseInt(ReflectUtil.getStaticField("android.hardware.display.DisplayManager", "VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR").toString());
            // The display is created at the capped width and height with the device's dpi, with no
            // callback and no handler. Frames mirrored onto it are drawn into the recorder's
            // surface.
            virtualDisplay = createVirtualDisplay.invoke(mediaProjectionObj, LegacyScreenRecorder.class.getName(), width, height, dpi, DisplayManager_VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, myMediaRecorder, null, null);
            return true;
        } catch (Exception sfe) {
            sfe.printStackTrace();
            Log(sfe.getMessage());
            return false;
        }
    }

    /**
     * Only meaningful after prepareRecorder returned true. LegacyStartTask's short-circuit &&
     * ensures this order.
     */
    public boolean startRecorder() {
        try {
            // A failed start returns false, and the caller reports onFailed instead of onStarted.
            recorderObj.getClass().getMethod("start").invoke(recorderObj);
            return true;
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Teardown order is virtual display, then recorder stop and release, then projection. A failed
     * recorder stop is ignored; any other exception drops all three references without running the
     * remaining steps.
     */
    private void release() {
        try {
            if (virtualDisplay != null) {
                virtualDisplay.getClass().getMethod("release").invoke(virtualDisplay);
                virtualDisplay = null;
            }
            if (recorderObj != null) {
                // MediaRecorder.stop throws if recording never started. Release and the projection
                // stop still run.
                try {
                    recorderObj.getClass().getMethod("stop").invoke(recorderObj);
                } catch (Exception e) {
                    Log(e.getMessage());
                }
                recorderObj.getClass().getMethod("release").invoke(recorderObj);
                recorderObj = null;
            }
            if (mediaProjectionObj != null) {
                mediaProjectionObj.getClass().getMethod("stop").invoke(mediaProjectionObj);
                mediaProjectionObj = null;
            }
        } catch (Exception e) {
            // Whichever step failed, all three references are dropped, so a later release does not
            // touch those objects again.
            mediaProjectionObj = null;
            recorderObj = null;
            virtualDisplay = null;
        }
    }

    /**
     * The body is empty, so every Log call in this class has no effect.
     */
    public void Log(Object msg) {
    }
}
