/*
 * Records the screen with the platform MediaRecorder fed from a surface video source. After the
 * permission activity grants a projection, the recorder is configured and prepared, its input
 * surface becomes the target of a mirrored virtual display, and recording starts. Unlike the
 * codec-based recorder, this one has no worker thread: setup runs on the calling thread and the
 * delayed start runs on the UI handler. Every MediaRecorder and projection call goes through
 * reflection. stopRecord releases synchronously and then reports onStopped.
 */
package com.garnorio.ccpay.util.record.recorder;

import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Handler;
import android.view.Surface;

import com.garnorio.ccpay.app.RequestSRCPerActivity;
import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.util.ReflectUtils;
import com.garnorio.ccpay.sdk.R;

import java.lang.reflect.Method;

public class MediaRecorderScreenRecorder extends ScreenRecorder {

    /**
     * Typed as Object and called only reflectively; a fresh instance is created on each
     * startRecord.
     */
    private Object recorder;
    private Object projection = null;
    private Object virtualDisplay = null;
    private int dpi;

    public MediaRecorderScreenRecorder(Context c, Handler h, RecordCallback callback) {
        super(c, h, callback);
    }

    public void log(Object m) {
    }

    @Override
    public void startRecord(int w, int h, int d, String path) {
        height = h;
        width = w;
        outputPath = path;
        dpi = d;
        applyQuality();
        recorder = new MediaRecorder();
        // The holder keeps one static callback, so this registration replaces any earlier
        // recorder's callback.
        MediaProjectionHolder.lock();
        MediaProjectionHolder.setCallback(new MediaProjectionHolder.ProjectionCallback() {
            @Override
            public void onGranted(Object proj) {
                projection = proj;
                // The recorder is prepared 3000 ms after the grant; the onNotice below is sent
                // immediately.
                CommonUtils.postRunnableDelayed(mUiHandler, new Runnable() {

                    @Override
                    public void run() {
                        // Because of the short-circuit, start is attempted only after a successful
                        // prepare, and either failure leads to onError.
                        if (prepareRecorder() && startRecorder()) {
                            if (listener != null) {
                                listener.onStarted();
                            }
                        } else {
                            if (listener != null) {
                                listener.onError(mContext.getString(R.string.lion_text_video_record_notice_1));
                            }
                        }
                    }
                }, 3000);
                if (listener != null) {
                    listener.onNotice(mContext.getString(R.string.lion_text_video_record_notice_2));
                }
            }

            @Override
            public void onDenied() {
                if (listener != null) {
                    listener.onError(mContext.getString(R.string.lion_toast_video_fail));
                }
            }
        });
        log("startActivity RequestSCR");
        Intent intent = new Intent(mContext, RequestSRCPerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Override
    public void stopRecord() {
        release();
        if (listener != null) {
            listener.onStopped();
        }
    }

    /**
     * MediaRecorder requires its setters in order: sources first, then the output format, then
     * encoders, size, file and bit rate, and only then prepare. getSurface is valid only after
     * prepare for a SURFACE source. Any exception returns false.
     */
    private boolean prepareRecorder() {
        if (recorder == null) {
            log("mRecorder is null");
        }

        try {
            // reset returns the recorder to its initial state so this configuration starts fresh.
            recorder.getClass().getMethod("reset").invoke(recorder);
            if (audioEnabled) {
                recorder.getClass().getMethod("setAudioSource", new Class[]{int.class}).invoke(recorder, new Object[]{MediaRecorder.AudioSource.MIC});
            }

            int INT_SURFACE = Integer.parseInt(ReflectUtils.getStaticField("android.media.MediaRecorder$VideoSource", "SURFACE").toString());

            recorder.getClass().getMethod("setVideoSource", new Class[]{int.class}).invoke(recorder, new Object[]{INT_SURFACE});
            recorder.getClass().getMethod("setOutputFormat", new Class[]{int.class}).invoke(recorder, new Object[]{MediaRecorder.OutputFormat.MPEG_4});
            // Fixed at 12 frames per second.
            recorder.getClass().getMethod("setVideoFrameRate", new Class[]{int.class}).invoke(recorder, new Object[]{12});

            if (audioEnabled) {
                // The audio encoder is set only when the audio source was set above, so the two
                // stay paired.
                recorder.getClass().getMethod("setAudioEncoder", new Class[]{int.class}).invoke(recorder, new Object[]{MediaRecorder.AudioEncoder.DEFAULT});
            }

            recorder.getClass().getMethod("setVideoEncoder", new Class[]{int.class}).invoke(recorder, new Object[]{MediaRecorder.VideoEncoder.H264});
            // Uses the width and height as capped by applyQuality.
            recorder.getClass().getMethod("setVideoSize", new Class[]{int.class, int.class}).invoke(recorder, new Object[]{width, height});
            recorder.getClass().getMethod("setOutputFile", new Class[]{String.class}).invoke(recorder, new Object[]{outputPath});
            recorder.getClass().getMethod("setVideoEncodingBitRate", new Class[]{int.class}).invoke(recorder, new Object[]{bitRate});
            recorder.getClass().getMethod("prepare").invoke(recorder);

            Surface surface = (Surface) recorder.getClass().getMethod("getSurface").invoke(recorder);

            Class virtualDisplayCallback = Class.forName("android.hardware.display.VirtualDisplay$Callback");

            Method createVirtualDisplay = projection.getClass().getMethod("createVirtualDisplay", new Class[]{String.class, int.class, int.class, int.class, int.class, Surface.class, virtualDisplayCallback, Handler.class});

            int INT_AUTOMIR = Integer.parseInt(ReflectUtils.getStaticField("android.hardware.display.DisplayManager", "VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR").toString());

            // The mirrored display renders into the recorder's input surface, so the recorder
            // receives the screen frames directly.
            virtualDisplay = createVirtualDisplay.invoke(projection, new Object[]{MediaRecorderScreenRecorder.class.getName(), width, height, dpi, INT_AUTOMIR, surface, null, null});

        } catch (Exception e) {
            e.printStackTrace();
            log(e.getMessage());
            return false;
        }
        return true;
    }

    public boolean startRecorder() {
        // A failed start returns false, and the caller reports onError instead of onStarted.
        try {
            recorder.getClass().getMethod("start").invoke(recorder);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Releases the display first, then the recorder, then the projection. A failed recorder stop
     * is ignored so the recorder is still released. On any other exception, the remaining
     * references are dropped without being stopped or released.
     */
    private void release() {
        try {
            if (virtualDisplay != null) {
                virtualDisplay.getClass().getMethod("release").invoke(virtualDisplay);
                virtualDisplay = null;
            }
            if (recorder != null) {
                try {
                    recorder.getClass().getMethod("stop").invoke(recorder);
                } catch (Exception e) {
                }
                recorder.getClass().getMethod("release").invoke(recorder);
                recorder = null;
            }
            if (projection != null) {
                projection.getClass().getMethod("stop").invoke(projection);
                projection = null;
            }
        } catch (Exception e) {
            projection = null;
            recorder = null;
            virtualDisplay = null;
        }
    }
}
