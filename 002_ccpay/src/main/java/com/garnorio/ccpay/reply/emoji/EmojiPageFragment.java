/*
 * Shows one page of emoji as a grid whose adapter is built from the emojis list, and hands taps to
 * EmojiItemClickListener. The list and replyListener are package fields that the creating panel
 * must fill before the views are built, because initViews passes the list straight to the adapter.
 */
package com.garnorio.ccpay.reply.emoji;

import android.view.View;
import android.widget.GridView;

import com.garnorio.ccpay.adapter.ReplyEmojiAdapter;
import com.garnorio.ccpay.fragment.base.BaseContentFragment;
import com.garnorio.ccpay.widget.reply.emoji.ReplyListener;
import com.garnorio.pay.sdk.community.R;

import java.util.List;

public final class EmojiPageFragment extends BaseContentFragment {
    ReplyListener replyListener;
    List emojis;
    private GridView gridView;
    private ReplyEmojiAdapter adapter;

    @Override
    protected final int getLayoutId() {
        return R.layout.lion_fragment_reply_emoji_gridview;
    }
    @Override
    protected final void initViews(View view) {
        gridView = (GridView) view.findViewById(R.id.lion_fragment_reply_emoji_gridview);

        adapter = new ReplyEmojiAdapter(activity, emojis);

        gridView.setAdapter(this.adapter);
        gridView.setOnItemClickListener(new EmojiItemClickListener(this));
    }

    @Override
    protected final void releaseLoadingViews() {
        if (gridView != null) {
            gridView.setAdapter(null);
            gridView = null;
        }
        if (adapter != null) {
            adapter.recycle();
            adapter = null;
        }
        // Clearing here empties only this page's own list, which the panel filled as a copy of the
        // manager's page.
        if (emojis != null) {
            emojis.clear();
            emojis = null;
        }
    }
}
