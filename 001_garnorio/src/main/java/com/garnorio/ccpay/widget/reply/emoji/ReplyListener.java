package com.garnorio.ccpay.widget.reply.emoji;

import com.garnorio.ccpay.bean.UrlBean;

/**
 * Told when an emoji is picked in the emoji panel; the item's url is the emoji name.
 */
public interface ReplyListener {

    public void onEmojiSelected(UrlBean emojiItem);
}
