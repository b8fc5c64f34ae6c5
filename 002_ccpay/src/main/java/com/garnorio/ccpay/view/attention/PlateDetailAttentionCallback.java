/*
 * Handles the has-followed query for a PlateDetailAttentionView. A Boolean true in the
 * ResultPair's second slot marks the view followed through onMessage, and false marks it
 * unfollowed through onError. onFinish clears the view's request field, so a later reply is
 * dropped by the null check.
 */
package com.garnorio.ccpay.view.attention;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.request.ResultPair;

final class PlateDetailAttentionCallback extends ApiCallback {
	private PlateDetailAttentionView view;

	PlateDetailAttentionCallback(PlateDetailAttentionView detailAttentionView) {
		view = detailAttentionView;

	}

	@Override
	public final void onSuccess(Object obj) {
		super.onSuccess(obj);
		if (view.detailRequest != null && !CommonUtils.isActivityFinishing(view.getContext())) {
			if ((Boolean) ((ResultPair) obj).second) {
				view.onMessage(view.attentionId);
			} else {
				view.onError(view.attentionId);
			}
		}
	}

	@Override
	public final void onFinish() {
		super.onFinish();
		view.detailRequest = null;
	}
}
