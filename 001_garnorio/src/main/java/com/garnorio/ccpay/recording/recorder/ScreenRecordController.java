/*
 * Entry point for screen recording. It creates the platform recorder with a ControllerListener,
 * checks free storage, names the output file by timestamp and starts the recorder at the display's
 * pixel size and density. Outcomes return through ControllerListener into startRecordResult and
 * stopRecordResult. These set the recording flag and period, post a notification and toasts, and
 * forward to the optional RecordCallback. period grows only through addPeriod and is reset on
 * start, on failure and on stop.
 */
package com.garnorio.ccpay.recording.recorder;

import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.NotificationHelper;
import com.garnorio.ccpay.util.StorageUtil;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.ccpay.recording.FileNameUtils;
import com.garnorio.ccpay.recording.ScreenUtil;

import java.io.File;

public class ScreenRecordController {
    Context mContext;
    private AbstractRecorder recorder;
    Handler mUiHandler;
    private boolean initialized;
    /**
     * Set by startRecord when free space is between 100 and 499 units. ControllerListener then
     * skips its start toast.
     */
    boolean lowMemory;
    RecordCallback listener;
    long period;
    boolean recording;
    private String saveDir;

    public ScreenRecordController(Context context, Handler handler, String saveDir) {
        super();
        mContext = context;
        mUiHandler = handler;
        this.saveDir = saveDir;
        recording = false;
        period = 0;
        initRecorder();
    }

    public void initRecorder() {
        // The recorder is created only once. A null result from the factory below API 21 lets a
        // later call try again.
        if (!initialized || recorder == null) {
            initialized = true;
            recorder = AbstractRecorder.create(mContext, mUiHandler, new ControllerListener(this));
        }
    }

    public boolean isRecording() {
        return recording;
    }

    public void startRecord() {
        // 检查空间
        long available = StorageUtil.getAvailableStorage() / 1024 / 1024;
        // Below 100 units nothing is recorded and only a toast appears. From 100 to 499 recording
        // proceeds, lowMemory is set and a notice follows one second later. At 500 and above,
        // lowMemory is cleared.
        if (available < 100) {
            ToastUtil.showLongToast(mContext, mContext.getString(R.string.lion_toast_floating_record_notice_slow));
        } else {
            if (available < 500) {
                lowMemory = true;
                // The notice receives the free amount and that amount divided by 30, so 300 free
                // gives 300 and 10.
                String notice = mContext.getString(R.string.lion_toast_floating_record_notice, String.valueOf(available), String.valueOf(available / 30));
                ToastUtil.postToastDelayed(mUiHandler, mContext, notice, Toast.LENGTH_LONG, 1000);
            } else {
                lowMemory = false;
            }

            DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
            String name = ScreenUtil.getTimeString();
            File saveDirectory = new File(saveDir);
            if (!saveDirectory.exists()) {
                saveDirectory.mkdirs();
            }
            // The name has one-second resolution, so two starts within the same second produce the
            // same path.
            File saveFile = new File(saveDirectory, (name + ".mp4"));
            String savePath = saveFile.getAbsolutePath();
            // The full display pixels are passed here, and the recorder's quality preset may
            // shrink them afterwards.
            recorder.startRecording(metrics.widthPixels, metrics.heightPixels, metrics.densityDpi, savePath);
        }
    }

    public void stopRecord() {
        if (recorder != null) {
            // The stop outcome arrives later through ControllerListener.onStopped. Nothing here
            // changes the recording flag.
            recorder.stopRecord();
        }
    }

    public void addPeriod() {
        period++;
    }

    public long getPeriod() {
        return period;
    }

    public void startRecordResult(boolean success) {
        if (listener != null) {
            listener.startRecordResult(success);
        }
    }

    public void stopRecordResult(boolean success) {
        // The recording flag and period are cleared whether or not the stop succeeded. The message
        // then goes out as both a notification and a toast before the client hook is called.
        recording = false;
        period = 0;
        String result;
        if (success) {
            result = "游戏视频保存在：" + FileNameUtils.getSavePath() + "，点击通知栏打开";
        } else {
            result = "视频录制失败，请确认是否授予权限!";
        }
        NotificationHelper.showVideoNotification(mContext, result, mContext.getString(R.string.lion_text_click_view), result);
        ToastUtil.postToast(mUiHandler, mContext, result, Toast.LENGTH_LONG);
        if (listener != null) {
            listener.stopRecordResult(success);
        }
    }

    public void setListener(RecordCallback listener) {
        this.listener = listener;
    }
}
