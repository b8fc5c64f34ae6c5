/*
 * Hosts the emoji pages in a pager with a dot indicator and passes emoji picks upward. initPages
 * makes one EmojiPageFragment per page from EmojiManager and gives each one a copy of that page's
 * items and this panel as its listener. A pick on any page arrives in onEmojiSelected and is
 * passed on to the listener set through setReplyListener, which is dropped on release.
 */
package com.garnorio.ccpay.reply.emoji;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.garnorio.ccpay.bean.UrlBean;
import com.garnorio.ccpay.fragment.base.BasePagerFragment;
import com.garnorio.ccpay.view.CircleFlowIndicator.CircleFlowIndicator;
import com.garnorio.ccpay.widget.reply.emoji.EmojiManager;
import com.garnorio.ccpay.widget.reply.emoji.ReplyListener;
import com.garnorio.pay.sdk.community.R;

import java.util.ArrayList;
import java.util.List;

public final class EmojiPanelFragment extends BasePagerFragment implements ReplyListener {
    private ReplyListener replyListener;

    private CircleFlowIndicator forwardBtn;
    @Override
    protected final int getLayoutId() {
        return R.layout.lion_fragment_reply_emoji;
    }

    @Override
    public final FragmentManager getPagerFragmentManager() {
        return getChildFragmentManager();
    }

    @Override
    public final void initPages() {
        List pages = EmojiManager.getInstance().getPages();
        for (int i = 0; i < pages.size(); i++) {
            EmojiPageFragment emojiPageFragment = new EmojiPageFragment();
            List list = (List) pages.get(i);
            // Each page gets a fresh list, so when a page clears its list on release the manager's
            // page stays intact.
            emojiPageFragment.emojis = new ArrayList();
            emojiPageFragment.emojis.addAll(list);
            emojiPageFragment.replyListener = this;
            addPage(emojiPageFragment);
        }
    }

    @Override
    protected final void initViews(View view) {
        super.initViews(view);
        forwardBtn = (CircleFlowIndicator) view.findViewById(R.id.lion_fragment_reply_emoji_indicator);
        forwardBtn.setCount(getChildCount());
    }

    @Override
    protected final void setSelection(int index, boolean selected) {
        // Only a newly selected index moves the indicator; deselection calls leave it where it is.
        if (selected) {
            forwardBtn.setSelection(index);
        }
    }

    @Override
    public final void onEmojiSelected(UrlBean emojiItem) {
        // Picks made after release, or before a listener is set, are dropped.
        if (replyListener != null) {
            replyListener.onEmojiSelected(emojiItem);
        }
    }

    public final void setReplyListener(ReplyListener replyListener) {
        this.replyListener = replyListener;
    }

    @Override
    protected final void onReleasePagerViews() {
        replyListener = null;
        forwardBtn = null;
    }
}
