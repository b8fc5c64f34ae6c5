package com.garnorio.ccpay.page;

import com.garnorio.ccpay.fragment.base.NextPageCallback;

/**
 * 过期礼券的下一页
 */
class OverdueCouponNextPageCallback extends NextPageCallback {

    OverdueCouponNextPageCallback(OverdueCouponFragment owner) {
        super(owner);
    }
}
