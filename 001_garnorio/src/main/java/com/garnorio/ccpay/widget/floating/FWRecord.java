/*
 * Runs the recording panel of the floating window: a record/stop button, a screenshot button and a
 * return icon, backed by a ScreenRecordController that reports back through RecordCallback. A
 * successful start posts MSG_COUNTER to the UI handler and notifies RecordStateManager, whose
 * listeners such as FloatingIcon begin blinking. addPeriod advances the controller's elapsed time
 * and writes it as mm:ss on the button. Any stop, from the button, stopRecord or a failed start,
 * ends in stopRecordResult. That method resets the button, cancels the counter message, shows a
 * result toast and calls returnOnStopRecord.
 */
package com.garnorio.ccpay.widget.floating;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.observer.RecordStateManager;
import com.garnorio.ccpay.sdk.FwManager;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.HandlerUtils;
import com.garnorio.ccpay.util.Logger;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.ccpay.help.GameActivityHelper;
import com.garnorio.ccpay.recording.FileNameUtils;
import com.garnorio.ccpay.recording.recorder.RecordCallback;
import com.garnorio.ccpay.recording.recorder.ScreenRecordController;

public class FWRecord extends FWBase implements RecordCallback {

    ScreenRecordController mRecordUtils;

    /**
     * The main handler is kept for posting and removing counter and dismiss messages and is also
     * given to the controller, and the controller's callbacks are routed back to this window.
     */
    public FWRecord(Context context, Handler mainHandler, String pkgName, FWRecordAction action) {
        super(context, action);
        mUiHandler = mainHandler;
        mAction = action;
        mRecordUtils = new ScreenRecordController(context, mainHandler, pkgName);
        mRecordUtils.setListener(this);
    }

    @Override
    public View createFwLayout() {
        return CommonUtils.inflateView(mContext, getLayoutId());
    }

    protected int getLayoutId() {
        return R.layout.lion_layout_floating_record;
    }

    @Override
    public void initContentView(View view) {
        // 点击图标返回普通状态
        view.findViewById(R.id.lion_layout_floating_record_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAction != null) {
                    mAction.returnOnNormal();
                }
            }
        });

        // 个人中心
        View user = view.findViewById(R.id.lion_layout_floating_record_user);
        // The user entry may be absent from the layout. The record and screenshot entries are used
        // without a null check, so layouts must contain them.
        if (user != null) {
            user.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GameActivityHelper.openUserPage(mContext);
                }
            });
        }
        // 录屏
        mRecordBtn = (TextView) view.findViewById(R.id.lion_layout_floating_record_record);
        mRecordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRecordUtils == null) return;
                // One button toggles. While recording it stops, which leads to stopRecordResult.
                // Otherwise close() runs before startRecord, and the start outcome arrives in
                // startRecordResult.
                if (mRecordUtils.isRecording()) {// 正在录屏
                    mRecordUtils.stopRecord();// 结束录屏
                } else {// 非录屏状态
                    close();
                    mRecordUtils.startRecord();// 开始录屏
                }
            }
        });
        // 截屏
        View capture = view.findViewById(R.id.lion_layout_floating_record_screen_shot);
        capture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.log("Logger", "点击截图按钮");
                // Screenshots are refused with a toast while a recording runs. Otherwise the panel
                // closes and the owner's onTakePic takes the picture.
                if (mRecordUtils != null && mRecordUtils.isRecording()) {
                    ToastUtil.showLongToast(mContext, mContext.getString(R.string.lion_toast_can_not_screen_shot));
                } else {
                    close();
                    // 截屏
                    if (mAction != null) {
                        mAction.onTakePic();
                    }
                }
            }
        });
    }

    public boolean isRecording() {
        return mRecordUtils != null && mRecordUtils.isRecording();
    }

    /**
     * Advances the controller's elapsed time and then redraws the button text. The text is redrawn
     * even without a controller, and then shows 00:00.
     */
    public void addPeriod() {
        if (mRecordUtils != null) {
            mRecordUtils.addPeriod();
        }
        setTextTimer();
    }

    public void stopRecord() {
        // Does nothing when no recording is running. A real stop is reported through
        // stopRecordResult.
        if (mRecordUtils.isRecording()) {
            mRecordUtils.stopRecord();
        }
    }

    public void closeRecordLayout() {
        // Removes the panel, then tells the owner to go back to the recording-started state.
        removeView();
        if (mAction != null) {
            mAction.returnOnStartRecord();
        }
    }

    private void setTextTimer() {
        // The period is shown as minutes and seconds. For example, 125 gives 125/60 = 2 and 125%60
        // = 5, shown as 02:05, and minutes are not capped at 59.
        mRecordBtn.setText(String.format("%02d:%02d", getPeriod() / 60, getPeriod() % 60));
    }


    @Override
    public void onCancel() {
        // Cancelling drops any pending dismiss message for this panel before telling the owner to
        // return to the recording-started state.
        HandlerUtils.removeMessages(mUiHandler, FwManager.MSG_DISMISS_RECORD_LAYOUT);
        if (mAction != null) {
            mAction.returnOnStartRecord();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mRecordUtils != null && mRecordUtils.isRecording()) {
            // The listener is cleared before stopping, so stopRecordResult's button reset, toasts
            // and returnOnStopRecord are not run for a destroyed window. The timer and record state
            // are updated here.
            mRecordUtils.setListener(null);
            mRecordUtils.stopRecord();
            HandlerUtils.removeMessages(mUiHandler, FwManager.MSG_COUNTER);
            RecordStateManager.getInstance().onStopRecord();
        }
    }

    @Override
    public void onPreStartRecord() {
    }

    @Override
    public void stopRecordResult(boolean success) {
        // Restores the start icon and label, which also replaces the mm:ss timer text.
        mRecordBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.lion_floating_record_start, 0, 0);
        mRecordBtn.setText(R.string.lion_text_floating_record);
        // Removing MSG_COUNTER stops any further timer ticks from being delivered to the handler.
        HandlerUtils.removeMessages(mUiHandler, FwManager.MSG_COUNTER);
        RecordStateManager.getInstance().onStopRecord();
        if (success) {
            String tip = mContext.getString(R.string.lion_toast_screen_success_and_save, FileNameUtils.getSavePath());
            ToastUtil.showLongToast(mContext, tip);
        } else {
            ToastUtil.showLongToast(mContext, mContext.getString(R.string.lion_toast_video_fail));
        }
        if (mAction != null) {
            mAction.returnOnStopRecord();
        }
    }

    @Override
    public void startRecordResult(boolean result) {
        if (result) {
            // A zero delay starts the counter at once, and the start icon is swapped for the stop
            // icon.
            CommonUtils.postMessageDelayed(mUiHandler, FwManager.MSG_COUNTER, 0);
            mRecordBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.lion_floating_record_stop, 0, 0);
            RecordStateManager.getInstance().onStartRecord();
        } else {
            // A failed start follows the same path as a failed stop, so the button is reset, the
            // failure toast shows and returnOnStopRecord is called.
            stopRecordResult(result);
        }
    }

    public long getPeriod() {
        return (mRecordUtils != null) ? mRecordUtils.getPeriod() : 0;
    }


    private TextView mRecordBtn;
    private Handler mUiHandler;
    FWRecordAction mAction;

    /**
     * Extends WindowCloseAction so one object can serve as the close action passed to super and as
     * mAction.
     */
    public interface FWRecordAction extends FWBase.WindowCloseAction {
        void returnOnStartRecord();

        void returnOnNormal();

        /**
         * 结束录制时回调方法
         */
        void returnOnStopRecord();
        void onTakePic() ;
    }
}
