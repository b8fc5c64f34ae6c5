/*
 * Shows a promotion dialog driven by one ActivityBean. Its fields choose the title, whether an
 * image or summary text is shown, an optional remark, and the labels of both buttons.
 * setActivityInfo must be called before the views are built, because initViews and both button
 * listeners read activityInfo without null checks. The sure, close and cancel paths each end by
 * notifying the optional DialogDismissListener.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.pay.sdk.lion.R;
import com.garnorio.ccpay.bean.ActivityBean;
import com.garnorio.ccpay.callback.DialogDismissListener;
import com.garnorio.ccpay.adapter.CommonUtils;

public class ActivityDialog extends BaseDialog {
    ActivityBean activityInfo;
    DialogDismissListener dismissListener;

    public ActivityDialog(Context context) {
        super(context);
    }

    public ActivityDialog setDismissListener(DialogDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    public void setActivityInfo(ActivityBean activityInfo) {
        this.activityInfo = activityInfo;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_dlg_activity;
    }

    @Override
    protected void initViews(View view) {
        TextView titleText = (TextView) view.findViewById(R.id.lion_dlg_title);
        // An empty title keeps the text the layout already provides.
        if (!TextUtils.isEmpty(activityInfo.title)) {
            titleText.setText(activityInfo.title);
        }

        TextView contentText = (TextView) view.findViewById(R.id.lion_dlg_activity_content);
        ImageView activityImg = (ImageView) view.findViewById(R.id.lion_dlg_activity_img);
        // Image and summary are alternatives. With no image URL the summary text is made visible;
        // otherwise the image is loaded and made visible.
        if (TextUtils.isEmpty(activityInfo.activityImg)) {
            contentText.setText(activityInfo.summary);
            contentText.setVisibility(View.VISIBLE);
        } else {
            CommonUtils.displayImage(activityInfo.activityImg, activityImg, CommonUtils.getDefaultDisplayOptions());
            activityImg.setVisibility(View.VISIBLE);
        }

        TextView cooperationText = (TextView) view.findViewById(R.id.lion_dlg_activity_desc);
        if (!TextUtils.isEmpty(activityInfo.cooperationRemark)) {
            cooperationText.setVisibility(View.VISIBLE);
            cooperationText.setText(activityInfo.cooperationRemark);
        } else {
            cooperationText.setVisibility(View.GONE);
        }

        TextView sureBtn = (TextView) view.findViewById(R.id.lion_dlg_sure);
        // showRecharge picks the label pair for both buttons. The listeners check the same flag to
        // decide where each button leads.
        if (activityInfo.showRecharge) {
            sureBtn.setText(R.string.lion_dlg_activity_1);
        } else {
            sureBtn.setText(R.string.lion_dlg_activity_2);
        }
        sureBtn.setOnClickListener(new ActivityDialogSureListener(this));

        TextView cancelBtn = (TextView) view.findViewById(R.id.lion_dlg_close);
        if(activityInfo.showRecharge){
            cancelBtn.setText(R.string.lion_dlg_activity_3);
        }else{
            cancelBtn.setText(R.string.lion_dlg_activity_4);
        }
        cancelBtn.setOnClickListener(new ActivityDialogCloseListener(this));
        // A cancel only notifies dismissListener. The platform's cancel path still runs dismiss(),
        // which clears activityInfo.
        setOnCancelListener(new ActivityDialogCancelListener(this));
    }


    @Override
    public void dismiss() {
        super.dismiss();
        // Because activityInfo is cleared here, every listener must read it before calling
        // dismiss.
        activityInfo = null;
    }
}
