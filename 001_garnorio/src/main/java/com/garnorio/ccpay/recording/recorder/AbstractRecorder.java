/*
 * Base for both screen recorders, holding the target size, output path, bit rate, audio flag, UI
 * handler and listener that the subclasses share. The factory picks a concrete recorder by
 * platform level. Each subclass stores the requested width and height in startRecording and then
 * calls applyQualityPreset, which may lower the size and bit rate before any encoder or
 * MediaRecorder is configured.
 */
package com.garnorio.ccpay.recording.recorder;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.garnorio.ccpay.recording.DeviceUtil;

public abstract class AbstractRecorder {
    protected int width, height;
    protected String outputPath;
    protected int bitRate;
    protected Context mContext;

    protected Handler mUiHandler;
    protected RecorderListener callback;
    protected boolean audioEnabled = true;

    public AbstractRecorder(Context context, Handler handler, RecorderListener callback) {
        mContext = context;
        this.callback = callback;
        mUiHandler = handler;
    }

    /**
     * Returns the MediaCodec recorder on API 22 and up, the MediaRecorder one on API 21, and null
     * below 21.
     */
    public static AbstractRecorder create(Context context, Handler handler, RecorderListener callback) {
        if (Build.VERSION.SDK_INT >= 22) {
            return new MediaCodecScreenRecorder(context, handler, callback);
        } else if (Build.VERSION.SDK_INT >= 21) {
            return new LegacyScreenRecorder(context, handler, callback);
        } else {
            return null;
        }
    }

    public abstract void startRecording(int width, int height, int dpi, String outputPath);

    public abstract void stopRecord();

    // Caps bit rate and video size according to the selected quality setting.
    public void applyQualityPreset() {
        String videoQuality = DeviceUtil.getVideoQuality(mContext);
        // The default is 2560 kbps with the size left as is, and only the two named settings lower
        // it. Each side is capped on its own, so the aspect ratio can change. Under the first
        // setting, portrait 1080x1920 becomes 540x960 and landscape 1920x1080 becomes 960x540.
        // Under the second, 1080x1920 becomes 320x480.
        bitRate = 2560 * 1000;
        if (videoQuality.equals("清晰")) {
            bitRate = 2048 * 1000;
            if (height > width) {
                if (height > 960) {
                    height = 960;
                }
                if (width > 540) {
                    width = 540;
                }
            } else {
                if (height > 540) {
                    height = 540;
                }
                if (width > 960) {
                    width = 960;
                }
            }
        } else if (videoQuality.equals("普通")) {
            bitRate = 1024 * 1000;
            if (height > width) {
                if (height > 480) {
                    height = 480;
                }
                if (width > 320) {
                    width = 320;
                }
            } else {
                if (height > 320) {
                    height = 320;
                }
                if (width > 480) {
                    width = 480;
                }
            }
        }
        // The audio flag is re-read on every call, whatever the quality setting.
        audioEnabled = DeviceUtil.isAudioEnabled(mContext);
    }
}
