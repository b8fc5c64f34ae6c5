package com.garnorio.ccpay.adapter;

import android.view.View;

import com.garnorio.ccpay.util.ToastUtils;

final class HelpToggleClickListener implements View.OnClickListener {
    private HelpAdapter adapter;
    private final CommonUtils holder;

    HelpToggleClickListener(HelpAdapter helpAdapter, CommonUtils helpViewHolder) {
        this.adapter = helpAdapter;
        this.holder = helpViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // 0 is View.VISIBLE and 8 is View.GONE. Visible content is hidden along with its divider
        // and gets the down arrow. Otherwise both are shown with the up arrow.
        if (this.holder.contentView.getVisibility() == 0) {
            this.holder.lineView.setVisibility(8);
            this.holder.contentView.setVisibility(8);
            this.holder.arrowView.setImageResource(ToastUtils.getResourceId(this.adapter.mContext, "lion_arrow_bottom_gray", "drawable"));
            return;
        }
        this.holder.lineView.setVisibility(0);
        this.holder.contentView.setVisibility(0);
        this.holder.arrowView.setImageResource(ToastUtils.getResourceId(this.adapter.mContext, "lion_arrow_top_gray", "drawable"));
    }
}
