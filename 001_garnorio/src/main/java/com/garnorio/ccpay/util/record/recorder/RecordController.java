/*
 * The front end the app drives for screen recording. It picks a ScreenRecorder for the running
 * platform, checks free storage, builds a timestamped .mp4 path under the save directory, and
 * starts recording at the display's full pixel size and density. The recorder's callbacks update
 * the recording flag and period counter, post toasts, and pass start and stop results to one
 * RecordStateListener; a stop also shows a notification. period counts calls to addPeriod and is
 * reset to zero on start, error and stop.
 */
package com.garnorio.ccpay.util.record.recorder;

import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.garnorio.ccpay.util.NotificationHelper;
import com.garnorio.ccpay.util.StorageUtils;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.ccpay.recording.FileNameUtils;
import com.garnorio.ccpay.recording.ScreenUtil;
import com.garnorio.ccpay.sdk.R;

import java.io.File;

public class RecordController {
    private Context mContext;
    private Handler mUiHandler;
    private ScreenRecorder recorder;
    private String saveDir;
    private long period;
    private RecordStateListener listener;
    private boolean lowSpace;
    private boolean started;
    private boolean recording;

    public RecordController(Context context, Handler h, String dir) {
        mContext = context;
        mUiHandler = h;
        saveDir = dir;
        recording = false;
        period = 0;
        initRecorder();
    }

    public void initRecorder() {
        // After the first call, started is true, so a later call builds a new recorder only if
        // create returned null.
        if (!started || recorder == null) {
            started = true;
            recorder = ScreenRecorder.create(mContext, mUiHandler, new ScreenRecorder.RecordCallback() {

                @Override
                public void onStarted() {
                    recording = true;
                    period = 0;
                    // The start toast is skipped when startRecording flagged low space, since that
                    // warning toast has already been posted.
                    if (!lowSpace)
                        ToastUtil.postToast(mUiHandler, mContext, "开始录制视频", Toast.LENGTH_LONG);
                    startRecordResult(true);
                }

                @Override
                public void onError(String msg) {
                    recording = false;
                    period = 0;
                    // Every error path, including a failed display setup, shows this same
                    // permission-failure toast.
                    ToastUtil.postToast(mUiHandler, mContext, "视频录制失败，请确认是否授予权限!", Toast.LENGTH_LONG);
                    startRecordResult(false);
                }

                @Override
                public void onStopped() {
                    // A stop is always reported to stopRecordResult as successful.
                    stopRecordResult(true);
                }

                @Override
                public void onNotice(String msg) {
                    if (msg != null)
                        ToastUtil.postToast(mUiHandler, mContext, msg, Toast.LENGTH_SHORT);
                    if (listener != null)
                        listener.onPreStartRecord();
                }
            });
        }
    }

    public boolean isRecording() {
        return recording;
    }

    public void startRecording() {
        // Converts bytes to MiB; for example, 314,572,800 bytes gives 300.
        long availableSpace = StorageUtils.getAvailableStorageSize() / (1024 * 1024);

        // Below 100 MiB the recording is refused and no file path is created.
        if (availableSpace < 100) {
            ToastUtil.showLongToast(mContext, mContext.getString(R.string.lion_toast_floating_record_notice_slow));
            return;
        }

        if (availableSpace < 500) {
            lowSpace = true;
            // The second format argument is free MiB divided by 30; for example, 300 MiB gives
            // "300" and "10". The toast is delayed by 1000 ms.
            String msg = mContext.getString(R.string.lion_toast_floating_record_notice, String.valueOf(availableSpace), String.valueOf(availableSpace / 30));
            ToastUtil.postToastDelayed(mUiHandler, mContext, msg, Toast.LENGTH_LONG, 1000);
        } else {
            lowSpace = false;
        }

        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();

        String name = ScreenUtil.getTimeString();
        File fileFolder = new File(saveDir);

        if (!fileFolder.exists()) {
            fileFolder.mkdirs();
        }
        File file = new File(fileFolder, name + ".mp4");
        String path = file.getAbsolutePath();
        // The full screen size is passed; applyQuality in the recorder may cap it.
        recorder.startRecord(metrics.widthPixels, metrics.heightPixels, metrics.densityDpi, path);
    }

    public void stopRecord() {
        if (recorder != null) {
            recorder.stopRecord();
        }
    }

    public void addPeriod() {
        period++;
    }

    public long getPeriod() {
        return period;
    }

    public void startRecordResult(boolean b) {
        if (listener != null)
            listener.startRecordResult(b);
    }

    public void stopRecordResult(boolean b) {
        // Recording state is cleared whether or not the stop succeeded.
        recording = false;
        period = 0;
        String msg;

        if (b) {
            msg = "游戏视频保存在：" + FileNameUtils.getSavePath() + "，点击通知栏打开";
        } else {
            msg = "视频录制失败，请确认是否授予权限!";
        }
        NotificationHelper.showVideoNotification(mContext, msg, mContext.getString(R.string.lion_text_click_view), msg);
        ToastUtil.postToast(mUiHandler, mContext, msg, Toast.LENGTH_LONG);
        if (listener != null)
            listener.stopRecordResult(b);
    }

    public void setRecordListener(RecordStateListener l) {
        listener = l;
    }

    public interface RecordStateListener {
        void onPreStartRecord();

        void startRecordResult(boolean b);

        void stopRecordResult(boolean b);
    }
}
