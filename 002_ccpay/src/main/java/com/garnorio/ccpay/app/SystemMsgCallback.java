/*
 * Fills the system message screen when its request succeeds: the message list and context go to
 * the fragment, the app info goes to the notice layout, and content replaces loading. Failure
 * shows the empty state, and the request reference is cleared at the end.
 */
package com.garnorio.ccpay.app;

import com.garnorio.ccpay.request.ApiCallback;

final class SystemMsgCallback extends ApiCallback {

	private SystemMsgListActivity activity;

	SystemMsgCallback(SystemMsgListActivity syss) {
		super();
		activity = syss;
	}

	@Override
	public final void onSuccess(Object obj) {
		super.onSuccess(obj);
		if (!activity.isFinishing()) {
			activity.msgFragment.setMsgList(activity.msgRequest
					.getMsgList());
			activity.msgFragment.setContext(activity.mContext);
			activity.noticeLayout
					.setEntitySimpleAppInfoBean(activity.msgRequest
							.getAppInfo());
			activity.showContent();
		}
	}

	@Override
	public final void onFail(int i, String s) {
		super.onFail(i, s);
		if (!activity.isFinishing()) {
			activity.showEmpty();
		}
	}

	@Override
	public final void onFinish() {
		super.onFinish();
		activity.msgRequest = null;
	}
}
