/*
 * Hands every touch on the reply input to ReplyFragment.onOutsideTouch without reading the view or
 * the event, which is why a null event works.
 */
package com.garnorio.ccpay.reply.emoji;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener of the reply input: a touch closes the open panel of the reply bar. It returns
 * false, so the input still gets the touch. The event may be null (ReplyContentEditText.getContent).
 */
final class EmojiTouchListenerHolder implements View.OnTouchListener {
    private final ReplyFragment owner;

    EmojiTouchListenerHolder(ReplyFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        owner.onOutsideTouch();
        return false;
    }
}
