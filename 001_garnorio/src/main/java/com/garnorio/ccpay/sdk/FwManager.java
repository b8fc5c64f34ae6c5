/*
 * Manages the SDK's floating windows (an icon, a reflectively loaded main menu, a screen-record
 * panel and a remaining-game-time view), switching from one to the next as each closes. showFwIcon
 * or showFWRemainGameTime must run first, because they store the Activity that showFwMain,
 * showFwRecord, takePic and canRecord then use. Each window is created lazily once and reused
 * until onDestroy releases it. A main-thread handler shared with the record panel and the
 * screenshot capturer counts recording seconds and ends a recording at fifteen minutes.
 */
package com.garnorio.ccpay.sdk;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.garnorio.ccpay.recording.FileNameUtils;
import com.garnorio.ccpay.screenshot.ScreenshotCapturer;
import com.garnorio.ccpay.help.GameActivityHelper;
import com.garnorio.ccpay.util.Logger;
import com.garnorio.ccpay.util.StorageUtil;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.ccpay.widget.floating.FWBase;
import com.garnorio.ccpay.widget.floating.FWIcon;
import com.garnorio.ccpay.widget.floating.FWRecord;
import com.garnorio.ccpay.widget.floating.FWRemainGameTime;
import com.garnorio.ccpay.widget.floating.OnFwMainAction;

import java.lang.reflect.Constructor;

public class FwManager implements OnFwMainAction {

    /**
     * Message that adds one second to the recording period and reschedules itself every 1000 ms
     * until the limit is reached.
     */
    public static final int MSG_COUNTER = 100;
    public static final int MSG_DISMISS_RECORD_LAYOUT = 101;

    // 浮窗：图标
    protected FWIcon mFwIcon;
    // 浮窗：菜单集合
    protected FWBase mFwMain;
    FWRecord mFwRecord;
    // 截图
    private ScreenshotCapturer mBaseScreenshot;
    // Activity
    protected Activity mActivity;
    // 显示剩余游戏时间
    private FWRemainGameTime mFWRemainGameTime;

    /**
     * Bound to the main looper so posts from FWRecord and ScreenshotCapturer run on the UI thread.
     */
    protected Handler mUiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_COUNTER:
                    if(null != mFwRecord) {
                        mFwRecord.addPeriod();
                        // The period is incremented before the check, so the tick that brings it
                        // to 15 * 60 = 900 calls stopRecord and posts no further tick.
                        if (mFwRecord.getPeriod() < 15 * 60) {// 最长录制15分钟
                            CommonUtils.postMessageDelayed(mUiHandler, MSG_COUNTER, 1000);
                        } else {
                            mFwRecord.stopRecord();
                        }
                    }
                    break;
                case MSG_DISMISS_RECORD_LAYOUT:
                    if(null != mFwRecord) {
                        mFwRecord.closeRecordLayout();
                    }
                    break;
            }
        }
    };

    /**
     * Starts false, so the first showOrHideContentView call shows the windows.
     */
    private boolean mIsShowContentView;


    public void showOrHideContentView() {
        if(mIsShowContentView) {
            hideContentView();
        } else {
            showContentView();
        }
    }


    /**
     * Windows that have not been created yet are skipped, so this works at any point in the
     * lifecycle.
     */
    public void hideContentView() {
        mIsShowContentView = false;

        if(null != mFwIcon) {
            mFwIcon.hideContentView();
        }

        if(null != mFwMain) {
            mFwMain.hideContentView();
        }

        if(null != mFwRecord) {
            mFwRecord.hideContentView();
        }

        if(null != mFWRemainGameTime) {
            mFWRemainGameTime.hideContentView();
        }
    }


    public void showContentView() {
        mIsShowContentView = true;

        if(null != mFwIcon) {
            mFwIcon.showContentView();
        }

        if(null != mFwMain) {
            mFwMain.showContentView();
        }

        if(null != mFwRecord) {
            mFwRecord.showContentView();
        }

        if(null != mFWRemainGameTime) {
            mFWRemainGameTime.showContentView();
        }
    }


    /**
     * 显示浮动窗口
     */
    public void showFWRemainGameTime(Activity context) {
        Activity activity = context;
        this.mActivity = activity;

        // The close callback is empty, so closing this view leads to no other window.
        if (mFWRemainGameTime == null) {
            mFWRemainGameTime = new FWRemainGameTime(activity, new FWBase.WindowCloseAction() {
                @Override
                public void onClose(int w, int h) {
                }
            });
        }

        // The view is removed and added again on every call, after which the icon is told to
        // recompute its position relative to it.
        mFWRemainGameTime.removeView();
        mFWRemainGameTime.addView();
        // 手动通知位置变化
        if(null != mFwIcon) {
            mFwIcon.notifyFWLocation();
        }
    }


    /**
     * 关闭浮动窗口
     */
    public void closeFWRemainGameTime() {
        if(null != mFWRemainGameTime) {
            mFWRemainGameTime.removeView();
        }
    }

    /**
     * 显示浮动窗口
     */
    public void showFwIcon(Activity context) {
        Logger.log("showFwIcon");
        Activity activity = context;
        this.mActivity = activity;

        // Closing the icon routes through closeFwIcon, which chooses the next window to show.
        if (mFwIcon == null) {
            mFwIcon = new FWIcon(activity, new FWBase.WindowCloseAction() {
                @Override
                public void onClose(int w, int h) {
                    closeFwIcon();
                }
            });
        }
        mFwIcon.addView();
    }

    /**
     * 关闭浮动窗口
     */
    public void closeFwIcon() {
        // When the SDK name resource equals the simple name of CCPaySdkOL, the icon leads straight
        // to the record panel on API 21 and above, and below that it finishes the game activity
        // instead. Otherwise the icon opens the main menu, unless a recording is in progress, in
        // which case the record panel reopens.
        final String apkName = SDK.getInstance().getApplication().getString(R.string.lion_text_sdk_name);
        final String ccName = CCPaySdkOL.class.getSimpleName();
        if (apkName.equals(ccName)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mFwIcon.removeView();
                showFwRecord();
            } else {
                GameActivityHelper.finishGameActivity(mActivity);
            }
        } else if (mFwRecord == null || !mFwRecord.isRecording()) {
            mFwIcon.removeView();
            showFwMain();
        } else {
            mFwIcon.removeView();
            showFwRecord();
        }
    }

    /**
     * Shows the main menu, creating it on first use; closing it brings back the icon.
     */
    public void showFwMain() {
        if (mFwMain == null) {
            try {
                String name = FWIcon.class.getName();
                // The menu class is looked up by name in FWIcon's package. For example,
                // com.garnorio.ccpay.widget.floating.FWIcon becomes
                // com.garnorio.ccpay.widget.floating.FWMainMenu. It needs a public (Context,
                // WindowCloseAction, OnFwMainAction) constructor.
                name = name.replace(FWIcon.class.getSimpleName(), "FWMainMenu");
                Class<?> clazz = Class.forName(name);
                Constructor<?> constructor = clazz.getConstructor(Context.class, FWBase.WindowCloseAction.class, OnFwMainAction.class);
                // Passing this as the OnFwMainAction lets the menu call back into showFwRecord.
                mFwMain = (FWBase) constructor.newInstance(mActivity, new FWBase.WindowCloseAction() {
                    @Override
                    public void onClose(int w, int h) {
                        showFwIcon(mActivity);
                    }
                }, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mFwMain.addView();

    }

    @Override
    public void showFwRecord() {
        if (mFwRecord == null) {
            mFwRecord = new FWRecord(mActivity, mUiHandler, FileNameUtils.getRecordPath(), new FWRecord.FWRecordAction() {
                @Override
                public void onClose(int w, int h) {
                    showFwIcon(mActivity);
                }

                @Override
                public void returnOnStopRecord() {
                    // Starting and stopping a recording both remove the panel and fall back to the
                    // icon, letting the game stay visible while recording runs.
                    mFwRecord.removeView();
                    showFwIcon(mActivity);
                }

                @Override
                public void returnOnStartRecord() {
                    mFwRecord.removeView();
                    showFwIcon(mActivity);
                }

                @Override
                public void returnOnNormal() {
                    mFwRecord.removeView();
                    // Goes back to the main menu only if the menu was created before, otherwise to
                    // the icon.
                    if (null != mFwMain) {
                        showFwMain();
                    } else {
                        showFwIcon(mActivity);
                    }
                }

                @Override
                public void onTakePic() {
                    takePic();
                }
            });
        }
        mFwRecord.addView();
    }

    /**
     * The capturer is created only once and only if canScreenshot passes; if that check fails, a
     * toast appears and no screenshot is taken.
     */
    final void takePic() {
        Logger.log("Logger", "takePic----------------------");
        if (null == mBaseScreenshot && canScreenshot()) {
            mBaseScreenshot = ScreenshotCapturer.create(mActivity, mUiHandler, FileNameUtils.getScreenshotPath());
        }
        if (mBaseScreenshot != null) {
            mBaseScreenshot.takeScreenshot();
        }
    }

    public boolean canRecord() {
        // Requires API 21 or later and mounted external storage, for example API 19 or missing
        // storage gives false plus a long toast.
        boolean canRecordScreen = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && StorageUtil.isExternalStorageMounted();
        if (!canRecordScreen) {
            ToastUtil.showLongToast(mActivity, mActivity.getString(R.string.lion_toast_sd_card_unable));
        }
        return canRecordScreen;
    }

    public boolean canScreenshot() {
        return canRecord();
    }


    /**
     * Destroys each window and nulls it, so later show calls build fresh instances.
     */
    public void onDestroy() {

        if (mFwIcon != null) {
            mFwIcon.onDestroy();
            mFwIcon = null;
        }
        if (mFwMain != null) {
            mFwMain.onDestroy();
            mFwMain = null;
        }

        if (mFwRecord != null) {
            mFwRecord.onDestroy();
            mFwRecord = null;
        }

        if(null != mFWRemainGameTime) {
            mFWRemainGameTime.onDestroy();
            mFWRemainGameTime = null;
        }

        mBaseScreenshot = null;

        // Dropping the Activity reference means a show call must set it again before the menu,
        // record panel or screenshot paths can use it.
        mActivity = null;
    }
}
