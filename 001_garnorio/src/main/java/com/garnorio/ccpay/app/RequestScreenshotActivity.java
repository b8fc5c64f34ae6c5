/*
 * Window-less activity that asks for permission to capture the screen for screenshots. It zeroes
 * its window size, looks up the media projection service by name, and after 500 ms runs a
 * RequestScreenshotRunnable. onActivityResult finishes the activity and hands the result to
 * ProjectionHolder. It reports failure for a wrong request code or a refused projection, and on
 * success shows a toast unless DeviceUtil suppresses toasts.
 */
package com.garnorio.ccpay.app;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;

import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.ReflectUtil;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.ccpay.recording.DeviceUtil;
import com.garnorio.ccpay.recording.recorder.ProjectionHolder;

/**
 * Android 屏幕截屏权限请求
 */
public class RequestScreenshotActivity extends Activity {

    Object mediaProjectionService;

    private Handler mHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Width and height are set to zero before super.onCreate, so the window takes up no space.
        getWindow().getAttributes().width = 0;
        getWindow().getAttributes().height = 0;
        super.onCreate(savedInstanceState);
        // 得到 MediaProjectionManager 服务
        try {
            mediaProjectionService = ReflectUtil.getSystemServiceByName(this, "MEDIA_PROJECTION_SERVICE");
            // 延迟进行权限申请
            mHandler.postDelayed(new RequestScreenshotRunnable(this), 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finish();
        // Request code 1 is the only one accepted; any other code goes to notifyFailed.
        if (requestCode != 1) {
            ProjectionHolder.notifyFailed();
            return;
        }
        if (ProjectionHolder.requestProjection(getApplicationContext(), resultCode, data)) {
            // Unlike the recording activity, the success toast is skipped when
            // DeviceUtil.isToastSuppressed returns true.
            if (!DeviceUtil.isToastSuppressed(this)) {
                ToastUtil.showShortToast(RequestScreenshotActivity.this,
                        getString(R.string.lion_toast_get_screenshot_permission_success));
            }
        } else {
            ProjectionHolder.notifyFailed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears callbacks still queued on the handler, such as the delayed request, before the
        // handler is dropped.
        CommonUtils.removeAllCallbacks(mHandler);
        mHandler = null;
    }

}
