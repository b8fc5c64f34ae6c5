package com.garnorio.ccpay.community.detail;

import com.garnorio.ccpay.fragment.base.BaseFooterListFragment;
import com.garnorio.ccpay.fragment.base.NextPageCallback;

/**
 * Next page of a subject's comments, of a floor's replies, of a post list or of a search.
 */
class SubjectReplyMoreCallback extends NextPageCallback {

	SubjectReplyMoreCallback(BaseFooterListFragment fragment) {
		super(fragment);
	}
}
