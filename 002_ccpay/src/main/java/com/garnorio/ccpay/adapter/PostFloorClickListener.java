/*
 * Handles a tap on a floor's content. If the view carries a tag, the tap only clears that tag.
 * Otherwise, while the adapter still holds a replyCallback, it passes the comment author's userId,
 * userName and nickname to onReply.
 */
package com.garnorio.ccpay.adapter;

import android.view.View;

import com.garnorio.ccpay.model.CommunityCommentBean;

final class PostFloorClickListener implements View.OnClickListener {
    private PostFloorAdapter adapter;
    private final CommunityCommentBean item;

    PostFloorClickListener(PostFloorAdapter postFloorAdapter, CommunityCommentBean communityCommentBean) {
        this.adapter = postFloorAdapter;
        this.item = communityCommentBean;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (view.getTag() != null) {
            view.setTag(null);
        } else if (this.adapter.replyCallback != null) {
            this.adapter.replyCallback.onReply(this.item.userId, this.item.userName, this.item.nickname);
        }
    }
}
