package com.garnorio.ccpay.reply.emoji;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.garnorio.ccpay.fragment.PagerFragment;
import com.garnorio.ccpay.model.EmojiItem;
import com.garnorio.ccpay.util.ToastUtils;
import com.garnorio.ccpay.view.CircleFlowIndicator;
import com.garnorio.ccpay.widget.reply.emoji.EmojiManager;
import com.garnorio.ccpay.widget.reply.emoji.ReplyListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of emoji pages. Each page reports its selection here, and this fragment relays it to the
 * listener set from outside.
 */
public final class EmojiPanelFragment extends PagerFragment implements ReplyListener {
    private ReplyListener replyListener;

    private CircleFlowIndicator forwardBtn;
    @Override
    protected final String getLayoutName() {
        return "fragment_reply_emoji";
    }

    @Override
    public final FragmentManager getChildManager() {
        return getChildFragmentManager();
    }

    @Override
    public final void setupPages() {
        // One page fragment per EmojiManager page. Each page gets its own copy of the page list,
        // because the page clears its list on release and the manager's list must stay intact.
        List pages = EmojiManager.getInstance(context).getPages();
        for (int i = 0; i < pages.size(); i++) {
            EmojiPageFragment emojiPageFragment = new EmojiPageFragment();
            List list = (List) pages.get(i);
            emojiPageFragment.emojis = new ArrayList();
            emojiPageFragment.emojis.addAll(list);
            // Pages report back to this fragment rather than straight to replyListener, so a later
            // setReplyListener reaches every page.
            emojiPageFragment.replyListener = this;
            if (super.fragments != null) {
                fragments.add(emojiPageFragment);
            }
        }
    }

    @Override
    protected final void initViews(View view) {
        super.initViews(view);
        forwardBtn = (CircleFlowIndicator) view.findViewById(ToastUtils.getResourceId(context, "fragment_reply_emoji_indicator", "id"));
        // -1 is passed when there is no fragment list.
        forwardBtn.setCount(super.fragments != null ? super.fragments.size() : -1);
    }

    @Override
    protected final void setSelection(int index, boolean selected) {
        // Only the newly selected page moves the indicator. Deselection is ignored.
        if (selected) {
            forwardBtn.setSelection(index);
        }
    }

    @Override
    public final void onEmojiSelected(EmojiItem emojiItem) {
        // Selections made before a listener is set, or after release, are dropped.
        if (replyListener != null) {
            replyListener.onEmojiSelected(emojiItem);
        }
    }

    public final void setReplyListener(ReplyListener replyListener) {
        this.replyListener = replyListener;
    }

    @Override
    protected final void onReleasePages() {
        replyListener = null;
        forwardBtn = null;
    }
}
