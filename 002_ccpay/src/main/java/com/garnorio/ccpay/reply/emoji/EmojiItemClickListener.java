/*
 * Forwards a tap on an emoji grid cell to the owning page's reply listener. The tapped position is
 * the index into that page's emoji list, and nothing happens while no listener is set.
 */
package com.garnorio.ccpay.reply.emoji;

import android.view.View;
import android.widget.AdapterView;

import com.garnorio.ccpay.bean.UrlBean;

final class EmojiItemClickListener implements AdapterView.OnItemClickListener {
    private EmojiPageFragment owner;

    EmojiItemClickListener(EmojiPageFragment emojiPageFragment) {
        this.owner = emojiPageFragment;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        UrlBean emojiItem = (UrlBean) this.owner.emojis.get(position);
        if (this.owner.replyListener != null) {
            this.owner.replyListener.onEmojiSelected(emojiItem);
        }
    }
}
