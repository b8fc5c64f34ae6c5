/*
 * Holds one TagItem and, on click, removes it from PhotoPanelFragment's photos list and redraws
 * the tiles. A null list makes the click do nothing; a photo already gone from the list only
 * triggers the redraw.
 */
package com.garnorio.ccpay.reply.emoji;

import android.view.View;

import com.garnorio.ccpay.bean.TagItem;

/**
 * Click on a chosen photo tile of the photo panel: takes the photo out again.
 */
final class PhotoItemClickListener implements View.OnClickListener {
    private final PhotoPanelFragment owner;
    private final TagItem photo;

    PhotoItemClickListener(PhotoPanelFragment owner, TagItem photo) {
        this.owner = owner;
        this.photo = photo;
    }

    @Override
    public void onClick(View view) {
        if (owner.photos != null) {
            owner.photos.remove(photo);
            owner.refreshPhotoViews();
        }
    }
}
