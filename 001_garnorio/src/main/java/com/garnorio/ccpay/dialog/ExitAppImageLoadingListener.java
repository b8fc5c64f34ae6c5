/*
 * Waits for the exit dialog's advert image to finish loading and only then attaches the click
 * handler, so the image has no click handler from this code until a load completes.
 */
package com.garnorio.ccpay.dialog;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ExitAppImageLoadingListener extends SimpleImageLoadingListener {
    final ImageView mImageView;
    final ExitAppDialog mDialog;

    ExitAppImageLoadingListener(ExitAppDialog exitAppDialog, ImageView imageView) {
        this.mDialog = exitAppDialog;
        this.mImageView = imageView;
    }

    @Override
    public void onLoadingComplete(String str, View view, Bitmap bitmap) {
        super.onLoadingComplete(str, view, bitmap);
        // Guards against a null image view passed in by the dialog.
        if (this.mImageView != null) {
            this.mImageView.setOnClickListener(new ExitAppImageClickListener(this));
        }
    }
}
