/*
 * Backs a photo picker grid in which position 0 is a camera tile. Every later position shows a
 * PayTag whose name is passed to loadImage as the image URI and whose checked flag drives the
 * check mark. Thumbnails are requested through Universal Image Loader with a PhotoLoadListener
 * that holds the icon view. Every position, the camera tile included, gets a PhotoClickListener
 * carrying its index.
 */
package com.garnorio.ccpay.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.garnorio.ccpay.model.PayTag;
import com.garnorio.ccpay.sdk.CCPaySdk;
import com.garnorio.ccpay.util.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.List;

public final class PhotoChoiceAdapter extends ListBaseAdapter {
    CardTypeSelectCallback callback;
    private int cameraLayoutId;
    private int checkId;
    /**
     * Holds the resource ID of common_gray, not a resolved color value.
     */
    int grayColor;
    private int iconId;
    private int itemLayoutId;

    public PhotoChoiceAdapter(Context context, List list, CardTypeSelectCallback cardTypeSelectCallback) {
        super(context, list);
        this.callback = cardTypeSelectCallback;
        this.cameraLayoutId = ToastUtils.getResourceId(context, "activity_community_chioce_photo_item_camera", "layout");
        this.itemLayoutId = ToastUtils.getResourceId(context, "activity_community_chioce_photo_item", "layout");
        this.grayColor = ToastUtils.getResourceId(context, "common_gray", "color");
        this.checkId = ToastUtils.getResourceId(context, "activity_community_chioce_photo_item_check", "id");
        this.iconId = ToastUtils.getResourceId(context, "activity_community_chioce_photo_item_icon", "id");
    }

    @Override // com.garnorio.ccpay.adapter.ListBaseAdapter
    public final View createView(Context context, int i) {
        // Position 0 inflates the camera layout, and its list entry is never cast or read, so the
        // list's first element only reserves that slot.
        switch (getItemViewType(i)) {
            case 0:
                return CommonUtils.inflateView(this.mContext, this.cameraLayoutId);
            default:
                return CommonUtils.inflateView(this.mContext, this.itemLayoutId);
        }
    }

    @Override // com.garnorio.ccpay.adapter.ListBaseAdapter
    public final void bindView(Context context, int i, View view) {
        switch (getItemViewType(i)) {
            case 0:
                break;
            default: {
                PayTag payTag = (PayTag) this.items.get(i);
                ((ImageView) view.findViewById(this.checkId)).setSelected(payTag.checked);
                ImageView imageView = (ImageView) view.findViewById(this.iconId);
                // Each bind retags the icon with the current item's name before its load starts,
                // so a reused view carries the new name.
                imageView.setTag(payTag.name);
                PhotoLoadListener listener = new PhotoLoadListener(this, imageView);
                // three thumbnails per screen width, 220:180 aspect ratio
                int width = this.mContext.getResources().getDisplayMetrics().widthPixels / 3;
                // For example, on a screen 1080 pixels wide, width = 360 and height = 360 * 180 /
                // 220 = 294 after integer division.
                int height = width * 180 / 220;
                ImageLoader.getInstance().loadImage(payTag.name, new ImageSize(width, height),
                        CommonUtils.getDisplayImageOptions(ToastUtils.getResourceId(CCPaySdk.getInstance().getContext(), "common_gray", "color")),
                        listener);
                break;
            }
        }
        view.setOnClickListener(new PhotoClickListener(this, i));
    }

    @Override // android.widget.BaseAdapter
    public final int getItemViewType(int i) {
        // Only position 0 is type 0 (camera), and getViewTypeCount must stay 2 to match.
        if (i > 0) {
            return 1;
        }
        return 0;
    }

    @Override // android.widget.BaseAdapter
    public final int getViewTypeCount() {
        return 2;
    }

    @Override // com.garnorio.ccpay.adapter.ListBaseAdapter
    public final void clear() {
        // After the base clear, items is null, so the adapter must not be bound again.
        super.clear();
        this.callback = null;
    }
}
