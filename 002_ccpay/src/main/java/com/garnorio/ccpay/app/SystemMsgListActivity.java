/*
 * Lists system messages. Before the content is set, a PayRecordListFragment is added into the
 * layout_framelayout container, and once the context is ready a ForumUserLoader is sent with a
 * SystemMsgCallback bound to this activity. initPagerContent looks up the notice layout, and
 * onReleaseContent drops the loader, fragment and layout references.
 */
package com.garnorio.ccpay.app;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;

import com.garnorio.ccpay.app.base.BaseLoadingFragmentActivity;
import com.garnorio.ccpay.ui.PayRecordListFragment;
import com.garnorio.ccpay.request.api.loader.ForumUserLoader;
import com.garnorio.ccpay.widget.LionMarketDownLayout;

public class SystemMsgListActivity extends BaseLoadingFragmentActivity {

	ForumUserLoader msgRequest;
	
	PayRecordListFragment msgFragment;
	
	LionMarketDownLayout noticeLayout;

	@Override
	protected final String getLayoutName() {
		return "activity_system_msg_list";
	}

	@Override
	public final String getLoadingIdName() {
		// The loading view id uses the same name as the layout.
		return "activity_system_msg_list";
	}
	
	@Override
	protected final void initPagerContent() {
		noticeLayout = (LionMarketDownLayout) findViewById(getIdResource("layout_notice_down_ccplay"));
	}
	
	@Override
	protected final void onBeforeSetContent() {
		super.onBeforeSetContent();
		
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		msgFragment = new PayRecordListFragment();
		PayRecordListFragment baseFragment = msgFragment;
		transaction.add(getIdResource("layout_framelayout"), baseFragment);
		
		transaction.commit();
	}

	@Override
	protected final void onContextReady(Context context) {
		super.onContextReady(context);
		// The loader is kept in a field so that clearMsgRequest and onReleaseContent can drop it
		// later.
		msgRequest = new ForumUserLoader(mContext, new SystemMsgCallback(this));
		msgRequest.send();
	}
	
	@Override
	protected final void onInitListeners() {
		super.onInitListeners();

		setTitle("系统消息");
	}

	@Override
	protected final void onReleaseContent() {
		msgRequest = null;
		msgFragment = null;
		noticeLayout = null;
	}

	/**
	 * Package-private, so other classes in this package can drop the loader reference.
	 */
	void clearMsgRequest() {
		msgRequest = null;
	}
}
