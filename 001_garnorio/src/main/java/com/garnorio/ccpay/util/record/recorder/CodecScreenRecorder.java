/*
 * Records the screen by mirroring it into a virtual display whose output is a video encoder's
 * input surface, and muxes the encoded samples (plus optional audio) into an MP4 file. startRecord
 * starts a worker thread with its own Looper, which builds the encoders and then asks the UI
 * handler to launch the permission activity. When MediaProjectionHolder reports a granted
 * projection, the display is created three seconds later and both encoders are started on the
 * worker thread. writeSampleData, addTrack, isReady and the position accessors are the public
 * hooks the callback objects built around this recorder can reach; they go through the muxer and a
 * shared timestamp. stopRecord quits the worker Looper, releases everything on that thread and
 * reports onStopped on the UI handler.
 */
package com.garnorio.ccpay.util.record.recorder;

import android.content.Context;
import android.content.Intent;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.garnorio.ccpay.app.RequestSRCPerActivity;
import com.garnorio.ccpay.media.audio.AudioEncoder;
import com.garnorio.ccpay.media.audio.AudioEncoderCallback;
import com.garnorio.ccpay.media.audio.Mp4Muxer;
import com.garnorio.ccpay.media.audio.MuxerCallback;
import com.garnorio.ccpay.media.encoder.VideoEncoder;
import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.util.HandlerUtils;
import com.garnorio.ccpay.util.ReflectUtils;
import com.garnorio.ccpay.sdk.R;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;

public class CodecScreenRecorder extends ScreenRecorder {

    private VideoEncoder videoEncoder;
    private AudioEncoder audioEncoder;
    private Mp4Muxer muxer;
    private int dpi;
    /**
     * Timestamp shared through getPosition and setPosition, both synchronized on this recorder.
     */
    private long position;
    /**
     * Bound to the worker thread's Looper; startEncoding and stopRecord post to it so that encoder
     * start and release run on that thread.
     */
    private Handler workerHandler;
    /**
     * Both are held as plain Object and driven only through reflection; projection arrives from
     * the grant callback, virtualDisplay from prepareVirtualDisplay.
     */
    private Object virtualDisplay;
    private Object projection;
    private boolean stopping;

    public CodecScreenRecorder(Context c, Handler h, RecordCallback callback) {
        super(c, h, callback);
    }

    private void log(Object m) {
    }

    @Override
    public void startRecord(int w, int h, int d, String path) {
        // Dimensions are stored before applyQuality, which may cap width and height and also sets
        // bitRate and audioEnabled.
        height = h;
        width = w;
        outputPath = path;
        dpi = d;
        applyQuality();
        stopping = false;
        // Created before the worker thread starts, because the audio encoder is handed this muxer
        // on that thread.
        muxer = new Mp4Muxer(path);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // prepare gives this thread a message queue so the Handler created next posts to
                // it; Looper.loop at the end keeps the thread alive until stopRecord quits it.
                Looper.prepare();
                workerHandler = new Handler();
                MuxerCallback muxerCallback = new MuxerCallback(CodecScreenRecorder.this);
                // prepare video encoder
                videoEncoder = new VideoEncoder(width, height, bitRate, muxerCallback);
                // Without audio, audioEncoder stays null, and startEncoding and release skip it.
                if (audioEnabled) {
                    AudioEncoderCallback audioCallback = new AudioEncoderCallback(CodecScreenRecorder.this);
                    audioEncoder = new AudioEncoder(audioCallback, muxer);
                }
                // The permission request goes back to the UI handler while this thread continues
                // into its loop.
                HandlerUtils.post(mUiHandler, new Runnable() {
                    @Override
                    public void run() {
                        // The holder keeps a single static callback, so registering here replaces
                        // whatever callback an earlier recorder left.
                        MediaProjectionHolder.lock();
                        MediaProjectionHolder.setCallback(new MediaProjectionHolder.ProjectionCallback() {
                            @Override
                            public void onGranted(Object proj) {
                                projection = proj;
                                // The display is built 3000 ms after the grant; onNotice below
                                // fires right away, before that delay ends.
                                CommonUtils.postRunnableDelayed(mUiHandler, new Runnable() {

                                    @Override
                                    public void run() {
                                        // If the reflective display setup fails, onError is
                                        // reported and the encoders are never started.
                                        if (prepareVirtualDisplay()) {
                                            startEncoding();
                                            if (listener != null)
                                                listener.onStarted();
                                        } else {
                                            if (listener != null)
                                                listener.onError(mContext.getString(R.string.lion_text_video_record_notice_1));
                                        }
                                    }
                                }, 3000);
                                if (listener != null)
                                    listener.onNotice(mContext.getString(R.string.lion_text_video_record_notice_2));
                            }

                            @Override
                            public void onDenied() {
                                if (listener != null)
                                    listener.onError(mContext.getString(R.string.lion_toast_video_fail));
                            }
                        });
                        log("startActivity RequestSCR");
                        // FLAG_ACTIVITY_NEW_TASK is needed when starting an activity from a
                        // context that is not an Activity.
                        Intent intent = new Intent(mContext, RequestSRCPerActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                });
                Looper.loop();
            }
        }).start();
    }

    @Override
    public void stopRecord() {
        stopping = true;
        // Runs on the worker thread: it drops pending posts, quits that Looper so loop() returns
        // after this message, and releases everything there. onStopped is posted separately to the
        // UI handler, so it does not wait for release to finish.
        HandlerUtils.post(workerHandler, new Runnable() {

            @Override
            public void run() {
                CommonUtils.removeAllCallbacks(workerHandler);
                Looper.myLooper().quit();
                release();
            }
        });
        HandlerUtils.post(mUiHandler, new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onStopped();
            }
        });
    }

    /**
     * Looks up MediaProjection.createVirtualDisplay with its eight-parameter signature and reads
     * the auto-mirror flag from DisplayManager. It then creates a width x height display at dpi
     * that renders into the video encoder's surface. Any exception, including a null projection or
     * encoder, makes it return false.
     */
    private boolean prepareVirtualDisplay() {
        try {
            Surface surface = videoEncoder.getSurface();

            Class virtualDisplayCallback = Class.forName("android.hardware.display.VirtualDisplay$Callback");

            Method createVirtualDisplay = projection.getClass().getMethod("createVirtualDisplay", new Class[]{String.class, int.class, int.class, int.class, int.class, Surface.class, virtualDisplayCallback, Handler.class});

            int INT_AUTOMIR = Integer.parseInt(ReflectUtils.getStaticField("android.hardware.display.DisplayManager", "VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR").toString());

            // The null callback and handler mean no display-state notifications are requested.
            virtualDisplay = createVirtualDisplay.invoke(projection, new Object[]{CodecScreenRecorder.class.getName(), width, height, dpi, INT_AUTOMIR, surface, null, null});

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Both starts are queued to the worker thread, video before audio.
     */
    public void startEncoding() {
        HandlerUtils.post(workerHandler, new Runnable() {

            @Override
            public void run() {
                if (videoEncoder != null)
                    videoEncoder.start();
                if (audioEncoder != null)
                    audioEncoder.start();
            }
        });
    }

    /**
     * Audio, video and muxer each have their own try, so one failing release does not block the
     * others; a failed release leaves that field non-null. The display and projection share a
     * single try, and on an exception both references are dropped with no further calls.
     */
    private void release() {
        if (audioEncoder != null) {
            try {
                audioEncoder.release();
                audioEncoder = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (videoEncoder != null) {
            try {
                videoEncoder.release();
                videoEncoder = null;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (muxer != null) {
            try {
                muxer.release();
                muxer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            if (virtualDisplay != null) {
                virtualDisplay.getClass().getMethod("release").invoke(virtualDisplay);
                virtualDisplay = null;
            }
            if (projection != null) {
                projection.getClass().getMethod("stop").invoke(projection);
                projection = null;
            }
        } catch (Exception e) {
            projection = null;
            virtualDisplay = null;
        }
    }

    /**
     * Once release has nulled the muxer, incoming samples are dropped.
     */
    public void writeSampleData(int track, ByteBuffer buf, MediaCodec.BufferInfo info) {
        if (muxer != null) {
            muxer.writeSampleData(track, buf, info);
        }
    }

    public boolean isReady() {
        return muxer.isStarted();
    }

    /**
     * Synchronized on this recorder, which is the same lock the position accessors use.
     */
    synchronized public int addTrack(MediaFormat format) {
        return muxer.addTrack(format);
    }

    synchronized public long getPosition() {
        return position;
    }

    synchronized public void setPosition(long p) {
        position = p;
    }
}
