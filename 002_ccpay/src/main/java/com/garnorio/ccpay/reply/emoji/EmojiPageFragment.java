package com.garnorio.ccpay.reply.emoji;

import android.view.View;
import android.widget.GridView;

import com.garnorio.ccpay.adapter.EmojiAdapter;
import com.garnorio.ccpay.fragment.HandlerFragment;
import com.garnorio.ccpay.util.ToastUtils;
import com.garnorio.ccpay.widget.reply.emoji.ReplyListener;

import java.util.List;

/**
 * One grid page of emojis. EmojiPanelFragment sets emojis and replyListener before the view is
 * built.
 */
public final class EmojiPageFragment extends HandlerFragment {
    ReplyListener replyListener;
    List emojis;
    private GridView gridView;
    private EmojiAdapter adapter;

    @Override
    protected final String getLayoutName() {
        return "fragment_reply_emoji_gridview";
    }
    @Override
    protected final void initViews(View view) {
        gridView = (GridView) view.findViewById(ToastUtils.getResourceId(context, "fragment_reply_emoji_gridview", "id"));

        // The adapter and the click listener read the same emojis list, so a grid position maps to
        // the same item in both.
        adapter = new EmojiAdapter(context, emojis);

        gridView.setAdapter(this.adapter);
        gridView.setOnItemClickListener(new EmojiItemClickListener(this));
    }

    @Override
    protected final void onReleaseExtra() {
        if (gridView != null) {
            gridView.setAdapter(null);
            gridView = null;
        }
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
        if (emojis != null) {
            emojis.clear();
            emojis = null;
        }
    }
}
