/*
 * Shows an activity notice from an ActivityInfo set before the views are built: either its text
 * content or, when an image URL is present, the loaded image, with two buttons whose labels depend
 * on whether the activity is a recharge. initViews reads activityInfo directly, so setActivityInfo
 * must come first, and dismiss clears it again.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.model.ActivityInfo;

public final class ActivityDialog extends BaseDialog {
    ActivityInfo activityInfo;

    public ActivityDialog(Context context) {
        super(context);
    }

    public void setActivityInfo(ActivityInfo activityInfo) {
        this.activityInfo = activityInfo;
    }

    @Override
    protected String getLayoutName() {
        return "dlg_activity";
    }

    @Override
    protected void initViews(View contentView) {
        TextView tvContent = (TextView) contentView
                .findViewById(getResourceId("dlg_activity_content"));
        ImageView ivPhoto = (ImageView) contentView
                .findViewById(getResourceId("dlg_activity_img"));
        // Text and image exclude each other: an empty or null imageUrl shows the content text,
        // otherwise only the image view is made visible.
        if (TextUtils.isEmpty(activityInfo.imageUrl)) {
            tvContent.setText(activityInfo.content);
            tvContent.setVisibility(View.VISIBLE);
        } else {
            CommonUtils.displayImage(activityInfo.imageUrl, ivPhoto,
                    CommonUtils.getDefaultDisplayOptions());
            ivPhoto.setVisibility(View.VISIBLE);
        }
        TextView sure = (TextView) contentView.findViewById(getResourceId("dlg_sure"));
        // Recharge activities put the recharge label on the confirm button and move "view details"
        // to the second button; others get "view details" and "cancel".
        if (activityInfo.isRecharge) {
            sure.setText("前往充值");
        } else {
            sure.setText("查看详情");
        }
        sure.setOnClickListener(new ConditionalActionListener(this));
        TextView close = (TextView) contentView.findViewById(getResourceId("dlg_close"));
        if (activityInfo.isRecharge) {
            close.setText("查看详情");
        } else {
            close.setText("取消");
        }
        close.setOnClickListener(new ConfirmCloseListener(this));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cleared after dismissal, so setActivityInfo must be called again before this instance
        // builds its views again.
        activityInfo = null;
    }
}
