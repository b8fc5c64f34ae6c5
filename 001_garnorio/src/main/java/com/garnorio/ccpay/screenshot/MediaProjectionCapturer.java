/*
 * Takes a single screenshot through media projection, making every ImageReader, Image,
 * VirtualDisplay and projection call by reflection. startCapture stores the size and density,
 * registers a RootCaptureCallback with ProjectionHolder and launches RequestScreenshotActivity.
 * When the projection arrives, the callback stores it in mediaProjection, and CaptureStartRunnable
 * calls setupVirtualDisplay. captureFrame needs imageReader from setupVirtualDisplay; it writes
 * one frame as a JPEG temp file and calls saveScreenshot. It then releases the virtual display and
 * stops the projection, so each capture needs a new grant.
 */
package com.garnorio.ccpay.screenshot;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.Surface;

import com.garnorio.ccpay.app.RequestScreenshotActivity;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.Logger;
import com.garnorio.ccpay.util.ReflectUtil;
import com.garnorio.ccpay.recording.recorder.ProjectionHolder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;

public class MediaProjectionCapturer extends ScreenshotCapturer {
    /**
     * Package-private so RootCaptureCallback can set it; null until a projection is granted.
     */
    Object mediaProjection;
    private int height;
    private int width;
    private int dpi;
    private Object imageReader;
    private Object virtualDisplay;

    public MediaProjectionCapturer(Context context, Handler handler, String dir) {
        super(context, handler, dir);
        mediaProjection = null;
        virtualDisplay = null;
    }

    @Override
    public void startCapture(int width, int height, int dpi) {
        Logger.log("Logger", "startScreenShot----------------------");
        this.height = height;
        this.width = width;
        this.dpi = dpi;
        ProjectionHolder.lock();
        ProjectionHolder.setCallback(new RootCaptureCallback(this));
        Intent intent = new Intent(this.mContext, RequestScreenshotActivity.class);
        // NEW_TASK is required because mContext may not be an Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.mContext.startActivity(intent);
    }

    final boolean setupVirtualDisplay() {
        try {
            Class<?> imageClass = Class.forName("android.media.ImageReader");
            // The last argument of ImageReader.newInstance is maxImages, so the reader holds one
            // image at a time.
            Method method = imageClass.getDeclaredMethod("newInstance", new Class[]{int.class, int.class, int.class, int.class});
            imageReader = method.invoke(imageClass, new Object[]{this.width, this.height, 1, 1});
            method = imageClass.getMethod("getSurface");
            Surface surface = (Surface) method.invoke(this.imageReader, new Object[0]);
            Class<?> callbackClass = Class.forName("android.hardware.display.VirtualDisplay$Callback");
            method = this.mediaProjection.getClass().getMethod("createVirtualDisplay", new Class[]{String.class, int.class, int.class, int.class, int.class, Surface.class, callbackClass, Handler.class});
            Object staticField = ReflectUtil.getStaticField("android.hardware.display.DisplayManager", "VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR");
            // The flag's value is read through its string form.
            int intValue = Integer.parseInt(staticField.toString());
            // The display mirrors into the reader's surface with no callback or handler.
            this.virtualDisplay = method
                    .invoke(this.mediaProjection, new Object[]{getClass().getName(), this.width, this.height, this.dpi, intValue, surface, null, null});
            return true;
        } catch (Exception exception) {
            return false;
        }
    }

    final void captureFrame() {
        // A UiCaptureTask is posted before the image is read.
        scheduleCapture();
        Object image = null;
        Bitmap bitmap = null;
        FileOutputStream fileOutputStream = null;
        try {
            Method method = this.imageReader.getClass().getMethod("acquireLatestImage", new Class[0]);
            image = method.invoke(this.imageReader, new Object[0]);
            // A null image means no frame has arrived: nothing is saved and no toast is shown, but
            // the finally block still releases the display and projection.
            if (image != null) {
                method = image.getClass().getMethod("getPlanes", new Class[0]);
                Object[] arrayOfObject = (Object[]) method.invoke(image, new Object[0]);
                Class<?> planeClass = Class.forName("android.media.Image$Plane");
                Object plane = arrayOfObject[0];
                method = planeClass.getMethod("getBuffer", new Class[0]);
                ByteBuffer byteBuffer = (ByteBuffer) method.invoke(plane, new Object[0]);
                method = planeClass.getMethod("getPixelStride", new Class[0]);
                int pixelStride = Integer.parseInt(method.invoke(plane, new Object[0]).toString());
                method = planeClass.getMethod("getRowStride", new Class[0]);
                // extra bytes at the end of each row beyond the visible width
                int padding = Integer.parseInt(method.invoke(plane, new Object[0]).toString()) - pixelStride * width;
                // Example: width 1080, pixelStride 4, rowStride 4352 give padding 32 bytes, which
                // is 8 pixels, so the bitmap is 1088 wide and each bitmap row matches one buffer
                // row.
                bitmap = Bitmap.createBitmap(width + padding / pixelStride, height, Bitmap.Config.ARGB_8888);
                bitmap.copyPixelsFromBuffer(byteBuffer);
                // The padding columns are cropped off to restore the visible width.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, null, true);
                fileOutputStream = new FileOutputStream(getTempPath());
                // Written at quality 100 as a temp file; saveScreenshot re-encodes it at 80.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                // This runs on the current thread before the finally block closes the stream.
                saveScreenshot();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            showToast(mContext.getString(R.string.lion_toast_screenshot_fail));
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException exception) {
                    exception.printStackTrace();
                }
            }
            if (bitmap != null) {
                bitmap.recycle();
            }
            if (image != null) {
                try {
                    Method method = image.getClass().getMethod("close", new Class[0]);
                    method.invoke(image, new Object[0]);
                } catch (Exception exception) {
                }
            }
            if (this.virtualDisplay != null) {
                try {
                    Method method = this.virtualDisplay.getClass().getMethod("release", new Class[0]);
                    method.invoke(this.virtualDisplay, new Object[0]);
                } catch (Exception exception) {
                }
            }
            if (this.mediaProjection != null) {
                try {
                    Method method = this.mediaProjection.getClass().getMethod("stop", new Class[0]);
                    method.invoke(this.mediaProjection, new Object[0]);
                } catch (Exception exception) {
                }
            }
        }
    }
}
