package com.garnorio.ccpay.page;

import com.garnorio.ccpay.fragment.base.NextPageCallback;

/**
 * 可用礼券的下一页
 */
class UsableCouponNextPageCallback extends NextPageCallback {

    UsableCouponNextPageCallback(UsableCouponFragment owner) {
        super(owner);
    }
}
