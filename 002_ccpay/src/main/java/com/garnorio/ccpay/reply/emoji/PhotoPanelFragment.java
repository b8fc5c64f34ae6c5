/*
 * Keeps the photos chosen for a reply and draws up to three of them as tiles, plus an add tile
 * while there is room, with a count such as (2/3). initEvents creates the list, registers for
 * photo events and draws once, and each onPhotosAdded event appends and redraws. The add tile's
 * listener opens the picker with the current count. The package-level photos list is also read and
 * cleared by ReplyFragment.
 */
package com.garnorio.ccpay.reply.emoji;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.app.community.CommunityChoicePhotoActivity;
import com.garnorio.ccpay.observer.EventDispatcher;
import com.garnorio.ccpay.observer.ReplyObserver;
import com.garnorio.ccpay.bean.TagItem;
import com.garnorio.ccpay.fragment.base.BaseContentFragment;
import com.garnorio.ccpay.widget.CustomGridLayout;
import com.garnorio.pay.sdk.community.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PhotoPanelFragment extends BaseContentFragment implements ReplyObserver {
    private CustomGridLayout photoGrid;
    List photos;

    private TextView countText;

    @Override
    protected final int getLayoutId() {
        return R.layout.lion_fragment_reply_photo;
    }

    @Override
    protected final void initViews(View view) {
        photoGrid = (CustomGridLayout) view.findViewById(R.id.lion_fragment_reply_photo_content);
        countText = (TextView) view.findViewById(R.id.lion_fragment_reply_photo_num);
    }

    @Override
    protected final void initEvents() {
        super.initEvents();
        // The list exists only from here on, so refreshPhotoViews and onPhotosAdded need
        // initEvents to have run.
        photos = new ArrayList();
        EventDispatcher.getInstance().addListener(this);
        refreshPhotoViews();
    }

    @Override
    public final void onPhotosAdded(TagItem... payTags) {
        // Added tags are appended without a cap; the limit of three applies only to what is drawn.
        photos.addAll(Arrays.asList(payTags));
        refreshPhotoViews();
    }

    final void refreshPhotoViews() {
        photoGrid.removeAllViews();
        int size  = photos.size();
        // For example, five photos draw only the first three, with no add tile and the count
        // (3/3).
        if (size > 3) {
            size = 3;
        }

        for (int i = 0; i < size; i++) {
            TagItem payTag = (TagItem) photos.get(i);

            ViewGroup viewGroup = ((ViewGroup) CommonUtils.inflateView(this.activity, R.layout.lion_fragment_reply_photo_item));
            ImageView imageView = (ImageView) viewGroup.findViewById(R.id.lion_fragment_reply_photo_item_icon);

            CommonUtils.displayImage(payTag.value, imageView, CommonUtils.getDefaultDisplayOptions());

            viewGroup.setOnClickListener(new PhotoItemClickListener(this, payTag));

            photoGrid.addView(viewGroup);
        }
        // while fewer than three photos are chosen, offer an "add" tile
        if (size < 3) {
            ViewGroup addItem = (ViewGroup) CommonUtils.inflateView(this.activity, R.layout.lion_fragment_reply_photo_item_add);
            addItem.setOnClickListener(new PhotoAddClickListener(this));
            photoGrid.addView(addItem);
        }
        countText.setText(String.format("(%s/3)", new Object[]{Integer.valueOf(size)}));
    }

    public final void openPhotoPicker() {
        Context ctx = this.activity;
        int size = photos.size();
        Intent intent = new Intent(ctx, CommunityChoicePhotoActivity.class);
        // The picker receives the number of photos already chosen under the num extra.
        intent.putExtra("num", size);
        ctx.startActivity(intent);
    }

    @Override
    protected final void releaseLoadingViews() {
        // The fragment unregisters before dropping its views, so a later photo event does not
        // redraw into a released grid.
        EventDispatcher.getInstance().removeListener(this);
        if (photoGrid != null) {
            photoGrid.removeAllViews();
            photoGrid = null;
        }
        countText = null;
        if (photos != null) {
            photos.clear();
            photos = null;
        }
    }
}
