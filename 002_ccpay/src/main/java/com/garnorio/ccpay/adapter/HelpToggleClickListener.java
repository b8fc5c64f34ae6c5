/*
 * Expands or collapses a help row on click. When the holder's content is VISIBLE (0), content and
 * divider become GONE (8) and the arrow switches to lion_arrow_bottom_gray. Otherwise both become
 * VISIBLE and the arrow switches to lion_arrow_top_gray.
 */
package com.garnorio.ccpay.adapter;

import android.view.View;

import com.garnorio.ccpay.util.ToastUtils;

final class HelpToggleClickListener implements View.OnClickListener {
    private HelpAdapter adapter;
    private final HelpViewHolder holder;

    HelpToggleClickListener(HelpAdapter helpAdapter, HelpViewHolder helpViewHolder) {
        this.adapter = helpAdapter;
        this.holder = helpViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only the content's visibility is read, because both branches set the divider to the same
        // value as the content.
        if (this.holder.content.getVisibility() == 0) {
            this.holder.divider.setVisibility(8);
            this.holder.content.setVisibility(8);
            this.holder.arrow.setImageResource(ToastUtils.getResourceId(this.adapter.mContext, "lion_arrow_bottom_gray", "drawable"));
            return;
        }
        this.holder.divider.setVisibility(0);
        this.holder.content.setVisibility(0);
        this.holder.arrow.setImageResource(ToastUtils.getResourceId(this.adapter.mContext, "lion_arrow_top_gray", "drawable"));
    }
}
