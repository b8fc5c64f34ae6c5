/*
 * Base for the two screen recorders. create picks the implementation by API level, and
 * applyQuality turns the device's quality setting into a bit rate and size caps before a subclass
 * configures its encoder. Subclasses report progress through RecordCallback and post work to the
 * shared UI handler.
 */
package com.garnorio.ccpay.util.record.recorder;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.garnorio.ccpay.recording.DeviceUtil;

public abstract class ScreenRecorder {
    protected Context mContext;
    protected RecordCallback listener;
    protected Handler mUiHandler;

    protected String outputPath;
    protected int width;
    protected int height;
    protected int bitRate;

    protected boolean audioEnabled = true;

    public static ScreenRecorder create(Context c, Handler h, RecordCallback callback) {
        // API 22 and up gets the codec recorder, API 21 gets MediaRecorder, and older versions get
        // null.
        if (Build.VERSION.SDK_INT >= 22) {
            return new CodecScreenRecorder(c, h, callback);
        } else if (Build.VERSION.SDK_INT >= 21) {
            return new MediaRecorderScreenRecorder(c, h, callback);
        } else {
            return null;
        }
    }

    public ScreenRecorder(Context c, Handler h, RecordCallback callback) {
        this.mContext = c;
        this.listener = callback;
        this.mUiHandler = h;
    }

    public abstract void startRecord(int width, int height, int dpi, String outputPath);

    public abstract void stopRecord();

    /**
     * The default is 2,560,000 bps at full size. "清晰" sets 2,048,000 and caps to 540x960, while
     * "普通" sets 1,024,000 and caps to 320x480, with the long side following orientation. Each side
     * is capped on its own, without keeping the aspect ratio: a portrait 1080x2340 screen under
     * "清晰" becomes 540x960. A square size takes the landscape branch.
     */
    public void applyQuality() {
        String quality = DeviceUtil.getVideoQuality(mContext);
        bitRate = 2560 * 1000;

        if (quality.equals("清晰")) {
            bitRate = 2048 * 1000;
            if (height > width) { // portrait
                if (height > 960)
                    height = 960;
                if (width > 540)
                    width = 540;
            } else { // landscape
                if (height > 540)
                    height = 540;
                if (width > 960)
                    width = 960;
            }
        } else if (quality.equals("普通")) {
            bitRate = 1024 * 1000;
            if (height > width) { // portrait
                if (height > 480)
                    height = 480;
                if (width > 320)
                    width = 320;
            } else { // landscape
                if (height > 320)
                    height = 320;
                if (width > 480)
                    width = 480;
            }
        }
        // Audio is re-read from the device settings on every call, independent of the quality
        // value.
        audioEnabled = DeviceUtil.isAudioEnabled(mContext);
    }

    public interface RecordCallback {
        void onStarted();

        void onError(String error);

        void onStopped();

        void onNotice(String msg);
    }
}
