/*
 * Records the screen, and optionally the microphone, into one MPEG-4 file. startRecording stores
 * size and dpi, creates the muxer and starts EncoderSetup. Control then passes through
 * CaptureStarter and ProjectionCallback back to createVirtualDisplay and startEncoders. The codec
 * callbacks push encoded output through addTrack and writeSampleData into the shared MuxerWriter.
 * stopRecord posts teardown to the work thread and the stop notice to the UI thread. Fields used
 * by the helper classes are package-private so those classes can set them.
 */
package com.garnorio.ccpay.h.c.a;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.garnorio.ccpay.h.HandlerUtils;
import com.garnorio.ccpay.h.ReflectUtils;
import com.garnorio.ccpay.h.c.a.a.AudioEncoder;
import com.garnorio.ccpay.h.c.a.a.MuxerWriter;
import com.garnorio.ccpay.h.c.a.a.VideoEncoder;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;

/**
 * 通过 MediaProjection 录制屏幕，视频与（可选的）麦克风音频分别编码后写入 MediaMuxer。
 * MediaProjection 及 VirtualDisplay 均通过反射调用。
 */
public class ScreenRecorder extends RecorderBase {

    /**
     * Guarded by the instance lock through the synchronized getter and setter, so that codec
     * callback threads all see the latest value.
     */
    private long timestamp;
    private boolean stopping;
    private int dpi;

    Object mediaProjection;
    private Object virtualDisplay;

    AudioEncoder audioEncoder;
    VideoEncoder videoEncoder;
    MuxerWriter muxer;

    /**
     * Bound to the EncoderSetup thread's looper, and null until that thread has run.
     */
    Handler workHandler;

    public ScreenRecorder(Context context, Handler handler, RecorderListener _listener) {
        super(context, handler, _listener);
    }

    /**
     * 在子线程中创建视频编码器和音频编码器，
     * 然后切换到主线程中请求录屏权限，
     * 授权后再创建虚拟显示
     */
    @Override
    public void startRecording(int _width, int _height, int _dpi, String _outputPath) {

        height = _height;
        width = _width;
        outputPath = _outputPath;
        dpi = _dpi;
        prepare();

        stopping = false;

        // The muxer must exist before the setup thread starts, because AudioEncoder's constructor
        // calls setExpectedTracks on it.
        muxer = new MuxerWriter(outputPath);
        Thread encoderSetup = new Thread(new EncoderSetup(this));
        encoderSetup.start();
    }

    @Override
    public void stopRecord() {

        stopping = true;

        // Teardown runs on the work thread, so it comes after any start work already queued there.
        // removeAllCallbacks drops pending tasks, and Looper.myLooper is the work thread's looper
        // here, so quit ends the loop in EncoderSetup.
        HandlerUtils.post(workHandler, new Runnable() {
            @Override
            public void run() {
                CommonUtils.removeAllCallbacks(workHandler);
                Looper.myLooper().quit();
                release();
            }
        });

        // This is posted to a different handler than the teardown, so onRecordStop may run before
        // release has finished.
        HandlerUtils.post(mUiHandler, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRecordStop();
                }
            }
        });
    }

    final boolean createVirtualDisplay() {
        try {
            // The encoder's input surface becomes the virtual display's output, so mirrored frames
            // go straight into the video codec.
            Surface surf = videoEncoder.getSurface();

            Class classVirtualDisplayCallback = Class.forName("android.hardware.display.VirtualDisplay$Callback");
            // The method is looked up by its full parameter list: name, width, height, dpi, flags,
            // surface, callback and handler. The callback and handler are passed as null when it
            // is invoked below.
            Method method = mediaProjection.getClass().getMethod("createVirtualDisplay", new Class[]{
                    String.class,
                    int.class,
                    int.class,
                    int.class,
                    int.class,
                    Surface.class,
                    classVirtualDisplayCallback,
                    Handler.class
            });
            // The flag is read by reflection and parsed from its string form into the int the
            // method needs.
            int flags = Integer.parseInt(ReflectUtils.getStaticField("android.hardware.display.DisplayManager", "VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR").toString());
            virtualDisplay = method.invoke(mediaProjection, new Object[]{
                    ScreenRecorder.class.getName(),
                    width,
                    height,
                    dpi,
                    flags,
                    surf,
                    null,
                    null
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, whether a missing class, a missing method or an invoke error, returns
            // false, and ProjectionCallback then reports an error instead of starting the
            // encoders.
            return false;
        }
        return true;
    }

    final void Log(Object m) {
    }

    public void startEncoders() {
        // Starting the codecs on workHandler serializes start with the teardown posted by
        // stopRecord.
        HandlerUtils.post(workHandler, new Runnable() {
            @Override
            public void run() {
                if (videoEncoder != null) {
                    videoEncoder.start();
                }
                if (audioEncoder != null) {
                    audioEncoder.start();
                }
            }
        });
    }

    /**
     * Audio, video and muxer each sit in their own try block, so a failure in one does not skip
     * the others. The codecs are released before the muxer is stopped. The display and the
     * projection share one try block, and on failure both references are cleared without another
     * release attempt.
     */
    private void release() {

        try {
            if (audioEncoder != null) {
                audioEncoder.release();
                audioEncoder = null;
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
                Method method = virtualDisplay.getClass().getMethod("release");
                method.invoke(virtualDisplay);
                virtualDisplay = null;
            }
            if (mediaProjection != null) {
                Method method = mediaProjection.getClass().getMethod("stop");
                method.invoke(mediaProjection);
                mediaProjection = null;
            }
        } catch (Exception e) {
            mediaProjection = null;
            virtualDisplay = null;
        }
    }

    public void writeSampleData(int trackIndex, ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo) {
        // Once release has nulled the muxer, late samples are dropped here instead of being
        // written.
        if (muxer != null) {
            muxer.writeSampleData(trackIndex, buffer, bufferInfo);
        }
    }

    public boolean isMuxerStarted() {
        return muxer.isStarted();
    }

    /**
     * This lock is on the recorder, and MuxerWriter also locks itself, so tracks are added one at
     * a time.
     */
    public synchronized int addTrack(MediaFormat mediaFormat) {
        return muxer.addTrack(mediaFormat);
    }

    public synchronized long getTimestamp() {
        return timestamp;
    }

    public synchronized void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

}
