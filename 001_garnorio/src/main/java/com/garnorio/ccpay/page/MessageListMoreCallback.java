package com.garnorio.ccpay.page;

import com.garnorio.ccpay.fragment.base.NextPageCallback;

/**
 * 反馈回复的下一页
 */
class MessageListMoreCallback extends NextPageCallback {

    MessageListMoreCallback(MessageListFragment2 owner) {
        super(owner);
    }
}
