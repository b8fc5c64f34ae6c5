/*
 * Shows the remaining play time and keeps it current. initViews subscribes the dialog to
 * RemainGameTimeManager and renders the starting value, and each countdown tick re-renders the
 * text or, at zero, closes the dialog. The confirm, cancel and dismiss helper listeners
 * unsubscribe it and notify the DialogDismissListener. setSurplusTime and setTimeFormat must be
 * called before the views are built, because the first text is formatted from them there.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.callback.DialogDismissListener;
import com.garnorio.ccpay.observer.RemainGameTimeListener;
import com.garnorio.ccpay.observer.RemainGameTimeManager;
import com.garnorio.ccpay.sdk.R;

public class RemainGameTimeDialog extends BaseDialog implements RemainGameTimeListener {
    /** 剩余的时间 */
    private int           mSurplusTime;
    /** 界面上显示的对应的文字 */
    private TextView      contentView;
    /** 剩余时间显示的信息 */
    private String        timeFormat;
    /** 消失监听器 */
    DialogDismissListener listener;

    public RemainGameTimeDialog(Context context) {
        super(context);
    }

    public RemainGameTimeDialog setListener(DialogDismissListener listener) {
        this.listener = listener;
        return this;
    }

    public RemainGameTimeDialog setSurplusTime(int surplusTime) {
        mSurplusTime = surplusTime;
        return this;
    }

    public RemainGameTimeDialog setTimeFormat(String timeFormat) {
        this.timeFormat = timeFormat;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_dlg_remain_game_time;
    }

    @Override
    protected void initViews(View root) {
        //注册监听器
        RemainGameTimeManager.getInstance()
                .addListener(this);

        //界面上显示的内容
        contentView = (TextView) root.findViewById(R.id.lion_dlg_content);
        // 单个按钮的处理
        TextView close = (TextView) root.findViewById(R.id.lion_dlg_close);
        TextView sure = (TextView) root.findViewById(R.id.lion_dlg_sure);
        // Only the confirm button is kept: the close button and the gap view are hidden, and the
        // remaining button is relabelled and wired to the confirm listener.
        close.setVisibility(View.GONE);
        root.findViewById(R.id.lion_dlg_gap).setVisibility(View.GONE);
        sure.setText(R.string.lion_dlg_known);
        sure.setOnClickListener(new RemainGameTimeSureListener(this));

        //点击外部区域的消失
        setOnCancelListener(new RemainGameTimeCancelListener(this));

        //对话框消失的时候
        setOnDismissListener(new RemainGameTimeDismissListener(this));

        //格式化显示的文字
        String formatString = com.garnorio.ccpay.gametime.GameTimeHelper.formatTimeWithLabel(timeFormat, mSurplusTime);
        //设置文字
        contentView.setText(Html.fromHtml(formatString));
    }

    @Override
    public void onRemainGameTimeCountDown(int surplusTime) {
        // A tick of 0 closes the dialog instead of rendering, and the dismiss listener then
        // removes the subscription. Any other value is formatted with the same timeFormat as the
        // first render, and the result is parsed as HTML.
        if (surplusTime == 0) {
            // 剩余时间已经为0，防沉迷提示框消失
            dismiss();
        } else {
            //格式化显示的文字
            String formatString = com.garnorio.ccpay.gametime.GameTimeHelper.formatTimeWithLabel(timeFormat, surplusTime);
            //设置文字
            contentView.setText(Html.fromHtml(formatString));
        }
    }
}
