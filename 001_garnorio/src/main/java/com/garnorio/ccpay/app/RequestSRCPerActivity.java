/*
 * Window-less activity that asks for permission to record the screen. It zeroes its window size,
 * fetches the media projection service by name, and after 500 ms runs a
 * RequestScreenCaptureRunnable. The answer arrives in onActivityResult, which finishes the
 * activity and passes the result to ProjectionHolder. A success shows a toast, and every other
 * outcome goes to ProjectionHolder.notifyFailed.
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
import com.garnorio.ccpay.recording.recorder.ProjectionHolder;

/**
 * Android 屏幕录制权限请求
 */
public class RequestSRCPerActivity extends Activity {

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
            mHandler.postDelayed(new RequestScreenCaptureRunnable(this), 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // finish is called first; the rest of this callback still runs.
        finish();
        // Only request code 1 is accepted; any other code reports failure.
        if (requestCode != 1) {
            ProjectionHolder.notifyFailed();
            return;
        }
        if (ProjectionHolder.requestProjection(getApplicationContext(), resultCode, data)) {
            ToastUtil.showShortToast(RequestSRCPerActivity.this,
                    getString(R.string.lion_toast_get_video_recorder_permission_success));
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
        // Clears callbacks still queued on the handler, such as the delayed request, before
        // dropping it.
        CommonUtils.removeAllCallbacks(mHandler);
        mHandler = null;
    }

}
