/*
 * Shows FAQ entries with HelpAdapter. onContextReady sends one FaqListRequest, whose
 * MessageLoadListener fills the list and nulls loader when done.
 */
package com.garnorio.ccpay.ui;

import android.content.Context;

import com.garnorio.ccpay.adapter.HelpAdapter;
import com.garnorio.ccpay.adapter.ListBaseAdapter;
import com.garnorio.ccpay.api.FaqListRequest;
import com.garnorio.ccpay.fragment.FooterListFragment;

public final class MessageListFragment extends FooterListFragment {

	FaqListRequest loader;

	protected final ListBaseAdapter createAdapter() {
		return new HelpAdapter(context, getDataList());
	}

	protected final void onContextReady(Context context) {
		super.onContextReady(context);
		loader = new FaqListRequest(this.context, new MessageLoadListener(this));
		loader.send();
	}

	protected final void releaseExtra() {
		if (loader != null) {
			// If the request is still held, its FAQ list is emptied before the request is dropped.
			loader.getFaqs().clear();
			loader = null;
		}
	}

}
