package com.garnorio.ccpay.changelog;

import com.garnorio.ccpay.fragment.base.NextPageCallback;

/**
 * 账单的下一页
 */
class ChangeLogNextPageCallback extends NextPageCallback {

    ChangeLogNextPageCallback(ChangeLogListFragment changeLogListFragment) {
        super(changeLogListFragment);
    }
}
