/*
 * Click handler that forwards a click to the owning AddImageView's delete listener, passing that
 * AddImageView rather than the clicked child view.
 */
package com.garnorio.ccpay.widget;

import android.view.View;

/**
 * 按钮点击事件
 */
class AddImageViewClickListener implements View.OnClickListener {

    /**
     * 添加图片显示容器
     */
    final AddImageView addImageView;

    AddImageViewClickListener(AddImageView addImageView) {
        this.addImageView = addImageView;
    }

    @Override
    public void onClick(View v) {
        // The field is read at click time, so a listener set later still applies, and a null one
        // makes the click do nothing.
        if (addImageView.onDeleteClickListener != null) {
            addImageView.onDeleteClickListener.onClick(addImageView);
        }

    }
}
