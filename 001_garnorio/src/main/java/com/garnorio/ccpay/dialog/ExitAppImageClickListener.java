/*
 * Opens the advert's advUrl when the exit dialog's bean is set, then dismisses the dialog in
 * either case. It is attached to the image only after the image finishes loading.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

import com.garnorio.ccpay.util.AppConfigUtils;

class ExitAppImageClickListener implements View.OnClickListener {
    final ExitAppImageLoadingListener mImageListener;

    ExitAppImageClickListener(ExitAppImageLoadingListener exitAppImageLoadingListener) {
        this.mImageListener = exitAppImageLoadingListener;
    }

    @Override
    public void onClick(View view) {
        if (this.mImageListener.mDialog.mOutBean != null) {
            AppConfigUtils.openUrl(view.getContext(), this.mImageListener.mDialog.mOutBean.advUrl);
        }
        this.mImageListener.mDialog.dismiss();
    }
}
