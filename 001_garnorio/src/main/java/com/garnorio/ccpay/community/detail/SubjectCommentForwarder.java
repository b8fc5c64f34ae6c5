/*
 * Forwards reply actions from a floor's header to the owning fragment's commentListener, replacing
 * the entity id with "-1", and does nothing when no listener is set.
 */
package com.garnorio.ccpay.community.detail;

import com.garnorio.ccpay.link.CommentActionListener;

class SubjectCommentForwarder implements CommentActionListener {
    final CommunitySubjectFragment owner;

    SubjectCommentForwarder(CommunitySubjectFragment subjectFragment) {
        this.owner = subjectFragment;
    }

    @Override
    public void onReply(String s, String s1, String s2) {
        if (owner.commentListener != null) {
            owner.commentListener.onReply(s, "-1", s2);
        }
    }
}
