/*
 * Base for screenshot capture: it holds the context, UI handler, save directory and a SoundPool
 * with a preloaded click sound. create() returns a MediaProjectionCapturer on API 21 and above,
 * and null below. takeScreenshot starts ScreenshotThreadTask on a new thread when external storage
 * is mounted, and otherwise shows a toast. A subclass writes a JPEG to the temp path and calls
 * saveScreenshot. saveScreenshot waits for that file, rewrites it under a time-based name, then
 * triggers a media scan, an image notification and a toast.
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

import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.HandlerUtils;
import com.garnorio.ccpay.util.Logger;
import com.garnorio.ccpay.util.NotificationHelper;
import com.garnorio.ccpay.util.StorageUtil;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.ccpay.recording.FileNameUtils;
import com.garnorio.ccpay.recording.ScreenUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class ScreenshotCapturer {
    protected Handler mUiHandler;
    protected int clickSoundId;
    protected SoundPool soundPool;
    protected String saveDir;
    protected Context mContext;

    public ScreenshotCapturer(Context context, Handler handler, String dir) {
        mContext = context;
        mUiHandler = handler;
        saveDir = dir;
        // Up to 5 simultaneous streams on the system stream.
        soundPool = new SoundPool(5, AudioManager.STREAM_SYSTEM, 0);
        try {
            // A load failure leaves clickSoundId at 0.
            clickSoundId = soundPool.load(context, R.raw.lion_camera_click, 1);
        } catch(Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Callers must handle null on API levels below 21.
     */
    public static ScreenshotCapturer create(Context context, Handler handler, String dir) {
        ScreenshotCapturer capturer = null;
        if (Build.VERSION.SDK_INT >= 21) {
            capturer = new MediaProjectionCapturer(context, handler, dir);
        }
        return capturer;
    }

    public abstract void startCapture(int width, int height, int dpi);

    public void scheduleCapture() {
        HandlerUtils.post(mUiHandler, new UiCaptureTask(this));
    }

    public void takeScreenshot() {
        Logger.log("Logger", "doScreenshot----------------------");
        if (StorageUtil.isExternalStorageMounted()) {
            new Thread(new ScreenshotThreadTask(this)).start();
        } else {
            ToastUtil.showLongToast(mContext, mContext.getString(R.string.lion_toast_sd_card_unable));
        }
    }

    void saveScreenshot() {
        String fileName = getFilePath(ScreenUtil.getTimeString());
        int degree = ScreenUtil.getDisplayRotation(mContext);
        String tempPath = getTempPath();
        // wait until the captured frame has been written to the temporary file
        while (isFileEmpty(tempPath)) {
            try {
                // The file is polled every 500 ms with no limit; an interrupt is printed and
                // polling continues.
                Thread.sleep(500L);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
        // If the temp file can't be decoded or the write fails, no file is saved and nothing is
        // announced.
        rotateAndSaveJpeg(tempPath, fileName, degree);
        // An empty result covers both an undecodable temp file and a failed compress.
        if (isFileEmpty(fileName))
            return;
        // The scan broadcast makes the saved file visible to media apps.
        mContext.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(fileName))));
        String message = mContext.getString(R.string.lion_toast_screenshot_success_and_save, FileNameUtils.getSaveDirName());
        NotificationHelper.showImageNotification(mContext, message, mContext.getString(R.string.lion_text_click_view), message);
        ToastUtil.postToast(mUiHandler, mContext, message, 1);
    }

    void showToast(String message) {
        ToastUtil.postToast(mUiHandler, mContext, message, 1);
    }

    private boolean isFileEmpty(String path) {
        File file = new File(path);
        // A missing file and a zero-length file both count as empty.
        if (file.exists() && file.length() > 0L)
            return false;
        return true;
    }

    private static void rotateAndSaveJpeg(String srcPath, String destPath, int rotation) {
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
        // On decode failure the temp file is left in place.
        if (bitmap == null)
            return;
        File srcFile = new File(srcPath);
        // The temp file is deleted before the destination is written, so a later failure loses the
        // frame.
        srcFile.delete();
        Matrix matrix = new Matrix();
        // Rotation is applied only below API 21; otherwise the matrix stays identity and
        // createBitmap makes a plain copy.
        if (Build.VERSION.SDK_INT < 21) {
            matrix.preRotate(rotation);
        }
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(destPath);
            // A failed compress deletes the partly written destination.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream))
                new File(destPath).delete();
        } catch (Exception e) {
            new File(destPath).delete();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    ;
                }
            }
        }
    }

    protected final String getTempPath() {
        // The temp name is fixed, so every capture in the same directory uses one temp file.
        return saveDir + "/" + ".tmp.jpg";
    }

    private final String getFilePath(String fileName) {
        return saveDir + "/" + fileName + ".jpg";
    }
}
