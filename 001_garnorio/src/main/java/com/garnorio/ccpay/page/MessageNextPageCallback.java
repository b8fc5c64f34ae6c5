package com.garnorio.ccpay.page;

import com.garnorio.ccpay.fragment.base.NextPageCallback;

/**
 * 系统消息的下一页
 */
class MessageNextPageCallback extends NextPageCallback {

    MessageNextPageCallback(MessageListFragment owner) {
        super(owner);
    }
}
