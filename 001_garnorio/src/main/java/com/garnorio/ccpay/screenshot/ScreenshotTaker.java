/*
 * Base class for screenshot capture. It loads a shutter sound, offers takeScreenshot as the entry
 * point, and holds the post-processing that subclasses share. takeScreenshot reads display metrics
 * on a background thread and calls the subclass's startScreenshot. The subclass writes a JPEG to
 * the temp path and calls saveScreenshot, which turns it into a timestamped file in outputDir,
 * triggers a media scan, and reports success through a notification and a toast. Toasts and the
 * sound are posted to the UI handler.
 */
package com.garnorio.ccpay.screenshot;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.HandlerUtils;
import com.garnorio.ccpay.util.Logger;
import com.garnorio.ccpay.util.NotificationHelper;
import com.garnorio.ccpay.util.StorageUtils;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.ccpay.recording.FileNameUtils;
import com.garnorio.ccpay.recording.ScreenUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class ScreenshotTaker {
    protected Context mContext;
    protected Handler mUiHandler;
    protected String outputDir;
    protected SoundPool soundPool;
    protected int shutterSoundId;

    public ScreenshotTaker(Context context, Handler uiHandler, String outputDir) {
        mContext = context;
        mUiHandler = uiHandler;
        this.outputDir = outputDir;
        // Allows up to five simultaneous streams on the system audio stream; the loaded sound id
        // is kept for playShutterSound.
        soundPool = new SoundPool(5, AudioManager.STREAM_SYSTEM, 0);
        shutterSoundId = soundPool.load(context, R.raw.lion_camera_click, 1);
    }

    /**
     * Returns an ImageReaderScreenshotTaker on API 21 and later, and null on older versions, so
     * callers must check the result.
     */
    public static ScreenshotTaker create(Context context, Handler uiHandler, String outputDir) {
        ScreenshotTaker taker = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            taker = new ImageReaderScreenshotTaker(context, uiHandler, outputDir);
        }

        return taker; // may be null
    }

    public void playShutterSound() {
        HandlerUtils.post(mUiHandler, new Runnable() {
            @Override
            public void run() {
                soundPool.play(shutterSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
            }
        });
    }

    public abstract void startScreenshot(int width, int height, int dpi);

    /**
     * 截图
     */
    public void takeScreenshot() {
        Logger.log("Logger", "doScreenshot----------------------");
        // Without mounted external storage, no thread is started and only a toast is shown.
        if (StorageUtils.isExternalStorageMounted()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (mContext != null) {
                        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
                        startScreenshot(metrics.widthPixels, metrics.heightPixels, metrics.densityDpi);
                    }
                }
            }).start();
        } else {
            ToastUtil.showLongToast(mContext, mContext.getString(R.string.lion_toast_sd_card_unable));
        }
    }

    void saveScreenshot() {
        String path = getFilePath(ScreenUtil.getTimeString());
        int rotate = ScreenUtil.getDisplayRotation(mContext);
        String tmpPath = getTempFilePath();
        // 检测可用性
        while (isFileMissingOrEmpty(tmpPath)) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        rotateAndCompress(tmpPath, path, rotate);
        // If decoding or writing failed, the final file is absent or empty, and the method returns
        // without a scan, notification or toast.
        if (isFileMissingOrEmpty(path)) {
            return;
        }
        // 刷新媒体库
        mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
        // 截图成功
        String message = mContext.getString(R.string.lion_toast_screenshot_success_and_save, FileNameUtils.getSaveDirName());
        // 通知栏提示
        NotificationHelper.showImageNotification(mContext,
                message,
                mContext.getString(R.string.lion_text_click_view),
                message);
        ToastUtil.postToast(mUiHandler, mContext, message, Toast.LENGTH_LONG);
    }

    void showToast(String message) {
        ToastUtil.postToast(mUiHandler, mContext, message, Toast.LENGTH_LONG);
    }

    private boolean isFileMissingOrEmpty(String filePath) {
        File file = new File(filePath);
        return !(file.exists() && file.length() > 0);
    }

    /**
     * Decodes the temp JPEG, deletes it, and re-encodes it at quality 80 to the target path. A
     * failed compress or an exception deletes the partial target. If the temp file cannot be
     * decoded, the method returns and leaves that file in place.
     */
    private static void rotateAndCompress(String from, String to, int rotation) {
        Bitmap bitmap = BitmapFactory.decodeFile(from);
        if (bitmap == null) {
            return;
        }
        new File(from).delete();
        Matrix matrix = new Matrix();
        // On API 21 and later the matrix stays identity, so the bitmap is copied without rotation.
        if (Build.VERSION.SDK_INT < 21) {
            // only rotate if version less than 21
            matrix.preRotate(rotation);
        }
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(to);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)) {
                new File(to).delete();
            }
        } catch (Exception e) {
            new File(to).delete();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

    protected final String getTempFilePath() {
        // The temp name is fixed, so every capture in one outputDir shares the same temp file.
        return outputDir + "/" + ".tmp.jpg";
    }

    private final String getFilePath(String fileName) {
        return outputDir + "/" + fileName + ".jpg";
    }
}
