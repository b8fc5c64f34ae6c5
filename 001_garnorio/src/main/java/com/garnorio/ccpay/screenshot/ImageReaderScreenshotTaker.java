/*
 * Takes one screenshot through screen capture. startScreenshot registers a callback with
 * MediaProjectionHolder and launches RequestScreenshotActivity to ask for capture permission. Once
 * permission is granted, the UI handler waits 500 ms, then creates an ImageReader and a mirroring
 * virtual display that renders into it. After another 1000 ms it grabs the latest frame, writes it
 * as a full-quality JPEG to the temp path and hands off to saveScreenshot. Afterwards the image,
 * virtual display and projection are all torn down, so each screenshot needs a fresh grant; the
 * platform classes are reached through reflection.
 */
package com.garnorio.ccpay.screenshot;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Surface;

import com.garnorio.ccpay.app.RequestScreenshotActivity;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.util.Logger;
import com.garnorio.ccpay.util.ReflectUtils;
import com.garnorio.ccpay.util.record.recorder.MediaProjectionHolder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;

public class ImageReaderScreenshotTaker extends ScreenshotTaker {

    private int width;
    private int height;
    private int densityDpi;
    /**
     * Held as Object and used only through reflection; the grant callback sets it, and
     * startVirtualDisplay and captureImage read it.
     */
    private Object mediaProjection = null;
    private Object virtualDisplay = null;
    private Object imageReader;

    public ImageReaderScreenshotTaker(Context context, Handler uiHandler, String outputDir) {
        super(context, uiHandler, outputDir);
    }

    /**
     * Dimensions are stored in fields before the permission request, because the grant callback
     * runs later and reads them from there.
     */
    @Override
    public void startScreenshot(int width, int height, int dpi) {
        Logger.log("Logger", "startScreenShot----------------------");
        this.height = height;
        this.width = width;
        this.densityDpi = dpi;
        MediaProjectionHolder.lock();
        MediaProjectionHolder.setCallback(new MediaProjectionHolder.ProjectionCallback() {
            @Override
            public void onGranted(Object projection) {
                mediaProjection = projection;
                // Creation and capture are chained on the UI handler, so capture is scheduled only
                // when the virtual display was created.
                CommonUtils.postRunnableDelayed(mUiHandler, new Runnable() {
                    @Override
                    public void run() {
                        if (startVirtualDisplay()) {
                            CommonUtils.postRunnableDelayed(mUiHandler, new Runnable() {
                                @Override
                                public void run() {
                                    captureImage();
                                }
                            }, 1000);
                        } else {
                            // 截图失败
                            showToast(mContext.getString(R.string.lion_toast_screenshot_fail));
                        }
                    }
                }, 500);
            }

            @Override
            public void onDenied() {
                // 录屏权限获取失败
                showToast(mContext.getString(R.string.lion_toast_screenshot_fail_root));
            }
        });
        // 请求录屏权限
        Intent intent = new Intent(mContext, RequestScreenshotActivity.class);
        // Starting an activity from a context that is not an activity requires this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    private boolean startVirtualDisplay() {
        try {
            // ImageReader.newInstance takes width, height, pixel format and maximum image count. A
            // count of one means the reader holds only a single frame at a time.
            Class clazz = Class.forName("android.media.ImageReader");
            Method maxImageMethod = clazz.getDeclaredMethod("newInstance", int.class, int.class, int.class, int.class);
            imageReader = maxImageMethod.invoke(clazz, new Object[]{width, height, PixelFormat.RGBA_8888, 1});

            Class iClazz = clazz;
            Method surfaceMethod = iClazz.getMethod("getSurface");
            Surface surface = (Surface) surfaceMethod.invoke(imageReader);

            Class callBackClass = Class.forName("android.hardware.display.VirtualDisplay$Callback");
            Object call = null;
            Class mediaProjectionClass = mediaProjection.getClass();
            //返回虚拟显示
            //创建VirtualDisplay
            Method method = mediaProjectionClass.getMethod("createVirtualDisplay", String.class, int.class, int.class, int.class, int.class, Surface.class, callBackClass, Handler.class);
            // The flag value is read from DisplayManager at run time and passed on as an int by
            // parsing its string form.
            Object object = ReflectUtils.getStaticField("android.hardware.display.DisplayManager", "VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR");
            String result = object.toString();
            // The display is named after this class and is given no state callback and no handler.
            virtualDisplay = method.invoke(mediaProjection, getClass().getName(), width, height, densityDpi, Integer.parseInt(result), surface, call, null);
        } catch (Exception e) {
            // Any reflection or platform failure returns false, which the caller reports as a
            // failed screenshot.
            return false;
        }
        return true;
    }

    /**
     * Must run only after startVirtualDisplay succeeded, since it reads imageReader and also
     * releases virtualDisplay and mediaProjection.
     */
    private void captureImage() {
        FileOutputStream fos = null;
        Bitmap bitmap = null;
        playShutterSound();
        Object image = null;
        try {
            try {
                Method method1 = imageReader.getClass().getMethod("acquireLatestImage");
                image = method1.invoke(imageReader);
                // If no frame is available, nothing is saved and no toast is shown, but the
                // finally block still tears down the capture.
                if (image != null) {
                    Method method2 = image.getClass().getMethod("getPlanes");
                    Object object = method2.invoke(image);
                    Object[] object2 = (Object[]) object;
                    Class plankClass = Class.forName("android.media.Image$Plane");
                    Object object3 = object2[0];
                    Method method3 = plankClass.getMethod("getBuffer");
                    Object object4 = method3.invoke(object3);
                    ByteBuffer buffer = (ByteBuffer) object4;
                    Method method4 = plankClass.getMethod("getPixelStride");
                    Object object5 = method4.invoke(object3);
                    int pixelStride = Integer.parseInt(object5.toString());
                    Method method5 = plankClass.getMethod("getRowStride");
                    Object object6 = method5.invoke(object3);
                    int rowStride = Integer.parseInt(object6.toString());
                    // Plane rows can be longer than width pixels. For example, width 1080 with
                    // pixelStride 4 and rowStride 4352 gives rowPadding 4352 - 4320 = 32 bytes.
                    // The bitmap is then 1080 + 8 = 1088 pixels wide, matching the buffer layout.
                    int rowPadding = rowStride - pixelStride * width;
                    bitmap = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
                    bitmap.copyPixelsFromBuffer(buffer);
                    // Cropping back to width by height drops the padding columns again.
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, null, true);
                    fos = new FileOutputStream(getTempFilePath());
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    // 保存图片
                    saveScreenshot();
                }
            } catch (Exception e) {
                e.printStackTrace();
                showToast(mContext.getString(R.string.lion_toast_screenshot_fail));
            }
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bitmap != null) {
                bitmap.recycle();
            }
            if (image != null) {
                try {
                    Class clazz = image.getClass();
                    Method method = clazz.getMethod("close");
                    method.invoke(image);
                } catch (Exception e) {
                }
            }
            if (virtualDisplay != null) {
                try {
                    Method method6 = virtualDisplay.getClass().getMethod("release");
                    method6.invoke(virtualDisplay);
                } catch (Exception e) {
                }
            }
            if (mediaProjection != null) {
                try {
                    Method method7 = mediaProjection.getClass().getMethod("stop");
                    method7.invoke(mediaProjection);
                } catch (Exception e) {
                }
            }
        }
    }
}
