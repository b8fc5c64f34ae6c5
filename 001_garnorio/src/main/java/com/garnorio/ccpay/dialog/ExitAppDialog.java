/*
 * Exit confirmation dialog that shows an advert image above a close view and a confirm view. The
 * advert bean and the confirm listener are set through chainable setters. They must be in place
 * before the dialog is shown, because initViews reads them during onCreate. The confirm view
 * dismisses the dialog and then runs the listener, and the image becomes clickable once it has
 * loaded.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.bean.AdvertBean;
import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.util.ImageLoader2;

/**
 * 退出应用对话框
 */
public class ExitAppDialog extends BaseDialog {
    /**
     * 确定按钮的点击事件
     */
    View.OnClickListener mSureClickListener;

    /**
     * 退出界面时显示的广告信息
     */
    AdvertBean mOutBean;

    public ExitAppDialog(Context context) {
        super(context);
    }

    /**
     * 设置退出界面时显示的广告信息
     */
    public ExitAppDialog setOutBean(AdvertBean advertBean) {
        this.mOutBean = advertBean;
        return this;
    }

    /**
     * 设置确定按钮的点击事件
     */
    public ExitAppDialog setSureClickListener(View.OnClickListener onClickListener) {
        this.mSureClickListener = onClickListener;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_dlg_exit_app;
    }

    @Override
    protected void initViews(View view) {
        ImageView imageView = (ImageView) view.findViewById(R.id.lion_dlg_exit_app_img);
        String str = "";
        // The bean's imgUrl is used only when the bean exists and the URL is non-empty; otherwise
        // an empty string is passed to ImageLoader2.
        if (!(this.mOutBean == null || TextUtils.isEmpty(this.mOutBean.imgUrl))) {
            str = this.mOutBean.imgUrl;
        }
        ImageLoader2.displayImage(str, imageView, CommonUtils.getDefaultDisplayOptions(), new ExitAppImageLoadingListener(this, imageView));
        TextView closeView = (TextView) view.findViewById(R.id.lion_dlg_close);
        closeView.setText(R.string.lion_dlg_logout_game_2);
        closeView.setOnClickListener(new ExitAppCloseListener(this));
        TextView sureView = (TextView) view.findViewById(R.id.lion_dlg_sure);
        sureView.setText(R.string.lion_dlg_logout_game);
        sureView.setOnClickListener(new ExitAppSureListener(this));
    }
}
