/*
 * Click handler that forwards a click to the owning AddImageView's add listener, passing that
 * AddImageView rather than the clicked child view.
 */
package com.garnorio.ccpay.widget;

import android.view.View;

/**
 * 添加按钮点击事件
 */
class AddImageViewItemClickListener implements View.OnClickListener {

    /**
     * 添加图片显示容器
     */
    final AddImageView addImageView;

    AddImageViewItemClickListener(AddImageView addImageView) {
        this.addImageView = addImageView;
    }

    @Override
    public void onClick(View v) {
        // The field is read on each click, so a listener set after construction is used, and while
        // it is null the click is dropped.
        if (addImageView.onAddClickListener != null) {
            addImageView.onAddClickListener.onClick(addImageView);
        }
    }
}
