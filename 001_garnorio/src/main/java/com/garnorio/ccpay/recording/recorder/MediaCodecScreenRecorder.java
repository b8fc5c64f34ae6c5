/*
 * Records the screen on API 22 and up by feeding a virtual display's frames to a video encoder,
 * plus an optional audio encoder, that write into an MP4 muxer. startRecording creates the muxer
 * and starts EncoderThread, which builds the encoders and posts EncoderReadyTask. From there,
 * CodecProjectionCallback stores the projection and schedules CodecStartTask, which creates the
 * display and posts the encoder start back to the encoder thread. Encoder callbacks call back into
 * addTrack, isMuxerReady, writeSampleData and the period accessors. stopRecord posts stop work to
 * both the encoder and UI handlers.
 */
package com.garnorio.ccpay.recording.recorder;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;

import com.garnorio.ccpay.util.HandlerUtils;
import com.garnorio.ccpay.util.ReflectUtil;
import com.garnorio.ccpay.media.encoder.AudioEncoder;
import com.garnorio.ccpay.media.encoder.Mp4Muxer;
import com.garnorio.ccpay.media.encoder.VideoEncoder;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;

public class MediaCodecScreenRecorder extends AbstractRecorder {
    /**
     * The granted projection, set by CodecProjectionCallback and read by createVirtualDisplay.
     */
    Object mediaProjectionObj;
    /**
     * A Handler on EncoderThread's looper. It is null until that thread has run its setup.
     */
    Handler encoderHandler;
    VideoEncoder videoEncoder;
    AudioEncoder audioWorker;
    Mp4Muxer muxer;
    private Object virtualDisplay;
    /**
     * Read and written only through the synchronized getPeriod and setPeriod.
     */
    private long period;
    private boolean stopping;
    private int dpi;

    public MediaCodecScreenRecorder(Context context, Handler handler, RecorderListener callback) {
        super(context, handler, callback);
    }

    @Override
    public void startRecording(int width, int height, int dpi, String outputPath) {
        this.height = height;
        this.width = width;
        this.outputPath = outputPath;
        this.dpi = dpi;

        applyQualityPreset();
        stopping = false;
        // The muxer must exist before the encoder thread starts, because that thread passes it to
        // the audio encoder.
        muxer = new Mp4Muxer(outputPath);
        new Thread(new EncoderThread(this)).start();
    }

    @Override
    public void stopRecord() {
        // The two stop tasks go to different loopers, so the encoder-thread task and the UI task
        // may run in either order.
        stopping = true;
        HandlerUtils.post(encoderHandler, new EncoderStopTask(this));
        HandlerUtils.post(mUiHandler, new UiStopTask(this));
    }

    final boolean createVirtualDisplay() {
        try {
            // The encoder's input surface becomes the display's output, so every mirrored frame
            // feeds the video encoder. EncoderThread builds videoEncoder before it posts the ready
            // task.
            android.view.Surface surface = videoEncoder.getSurface();
            Class<?> callbackClass = Class.forName("android.hardware.display.VirtualDisplay$Callback");
            Method createVirtualDisplay = mediaProjectionObj.getClass().getMethod("createVirtualDisplay", String.class, int.class, int.class, int.class, int.class, android.view.Surface.class, callbackClass, Handler.class);
            int DisplayManager_VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR = Integer.parseInt(ReflectUtil.getStaticField("android.hardware.display.DisplayManager", "VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR").toString());
            // The display uses the capped size and the device's dpi. A failure at any step returns
            // false, and CodecStartTask then reports onFailed.
            virtualDisplay = createVirtualDisplay.invoke(mediaProjectionObj, MediaCodecScreenRecorder.class.getName(), width, height, dpi, DisplayManager_VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, surface, null, null);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void startEncoding() {
        HandlerUtils.post(encoderHandler, new EncoderStartRunnable(this));
    }

    /**
     * Audio is released first, then video, then the muxer, each in its own try so that one failure
     * does not skip the rest. The display and projection come last.
     */
    final void release() {
        try {
            if (audioWorker != null) {
                audioWorker.release();
                audioWorker = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (videoEncoder != null) {
                videoEncoder.release();
                videoEncoder = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (muxer != null) {
                muxer.release();
                muxer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (virtualDisplay != null) {
                virtualDisplay.getClass().getMethod("release").invoke(virtualDisplay);
                virtualDisplay = null;
            }
            if (mediaProjectionObj != null) {
                mediaProjectionObj.getClass().getMethod("stop").invoke(mediaProjectionObj);
                mediaProjectionObj = null;
            }
        } catch (Exception e) {
            // Any error while releasing the display or stopping the projection just drops both
            // references.
            mediaProjectionObj = null;
            virtualDisplay = null;
        }
    }

    /**
     * Samples that arrive after release has nulled the muxer are dropped.
     */
    public void writeSampleData(int trackIndex, ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo) {
        if (muxer != null) {
            muxer.writeSampleData(trackIndex, buffer, bufferInfo);
        }
    }

    public boolean isMuxerReady() {
        return muxer.isStarted();
    }

    /**
     * Synchronized, so concurrent callers register their tracks on the shared muxer one at a time.
     */
    synchronized public int addTrack(MediaFormat format) {
        return muxer.addTrack(format);
    }

    synchronized public long getPeriod() {
        return period;
    }

    synchronized public void setPeriod(long period) {
        this.period = period;
    }

    /**
     * The body is empty, so messages passed here are discarded.
     */
    final void Log(Object object) {
    }
}
