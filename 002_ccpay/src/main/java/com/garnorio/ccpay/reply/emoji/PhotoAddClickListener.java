/*
 * Handles the photo panel's add tile. While the panel's list is missing or holds fewer than three
 * photos it opens the picker; otherwise it shows a short toast instead.
 */
package com.garnorio.ccpay.reply.emoji;

import android.view.View;

import com.garnorio.ccpay.util.ToastUtils;

final class PhotoAddClickListener implements View.OnClickListener {
    private PhotoPanelFragment owner;

    PhotoAddClickListener(PhotoPanelFragment photoPanelFragment) {
        this.owner = photoPanelFragment;
    }

    @Override
    public final void onClick(View view) {
        if (owner.photos == null || owner.photos.size() < 3) {
            owner.openPhotoPicker();
        } else {
            ToastUtils.showShortToast(owner.activity, "所选的图片不能超过三张~");
        }
    }
}
