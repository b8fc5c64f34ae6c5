/*
 * Shows help as a two-page pager: page 0 holds the FAQ fragment and page 1 the feedback fragment.
 * The tabs call setCurrentItem, and setSelection toggles the matching tab and, on selection,
 * attaches the context to that page's fragment. When listeners are set up, page 0 is selected and,
 * while noticeLoaded is false, a ClientPackageDownloadRequest with a HelpCallback is sent.
 * onReleasePagerContent detaches the tab listeners, empties the notice layout and drops every
 * reference.
 */
package com.garnorio.ccpay.app;

import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.app.base.BasePagerFragmentActivity;
import com.garnorio.ccpay.ui.FeedbackFragment;
import com.garnorio.ccpay.ui.MessageListFragment;
import com.garnorio.ccpay.fragment.BaseFragment;
import com.garnorio.ccpay.api.ClientPackageDownloadRequest;
import com.garnorio.ccpay.widget.LionMarketDownLayout;

public class HelpActivity extends BasePagerFragmentActivity {
	private MessageListFragment faqFragment;
	private FeedbackFragment feedbackFragment;
	private TextView faqTab;
	private TextView feedbackTab;
	
	LionMarketDownLayout noticeLayout;
	ClientPackageDownloadRequest noticeRequest;
	
	boolean noticeLoaded = false;

	@Override
	protected final String getLayoutName() {
		return "activity_help";
	}
	
	@Override
	protected final void onBeforeSetContent() {
		super.onBeforeSetContent();
		
		faqFragment = new MessageListFragment();
		// The order of adding fixes the page indices: the FAQ fragment becomes page 0 and feedback
		// page 1, as setSelection and onClick expect.
		addFragment(faqFragment);
		feedbackFragment = new FeedbackFragment();
		addFragment(feedbackFragment);
	}

	@Override
	protected final void initViews() {
		faqTab = (TextView) findViewById(getIdResource("tab_FAQ"));
		feedbackTab = (TextView) findViewById(getIdResource("tab_feedback"));
		
		faqTab.setOnClickListener(this);
		feedbackTab.setOnClickListener(this);
	
		noticeLayout = (LionMarketDownLayout) findViewById(getIdResource("layout_notice_down_ccplay"));
	}
	
	@Override
	protected final void onInitListeners() {
		super.onInitListeners();
		
		setTitle("帮助");

		// Selecting the first page at start highlights the FAQ tab and gives its fragment the
		// context.
		changeSelection(0);
		
		if (!noticeLoaded) {
			noticeRequest = new ClientPackageDownloadRequest(mContext, new HelpCallback(this));
			noticeRequest.send();
		}
	}

	@Override
	protected final void setSelection(int position, boolean selected) {
		BaseFragment baseFragment = null;
		if (position == 0) {
			baseFragment = faqFragment;
			faqTab.setSelected(selected);
		} else if (1 == position) {
			baseFragment = feedbackFragment;
			feedbackTab.setSelected(selected);
		}
		
		// Only a newly selected page gets the context; a page being deselected is left untouched,
		// and positions other than 0 and 1 change nothing.
		if (baseFragment != null && selected) {
			baseFragment.onContextAttached(mContext);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.equals(faqTab)) {
			setCurrentItem(0);
		} else if (v.equals(feedbackTab)) {
			setCurrentItem(1);
		}
	}
	
	@Override
	public void onBackPressed() {
		// On the FAQ page the fragment gets the first chance at Back; when handleBack returns
		// true, the activity stays open.
		if (getCurrentItem() == 0 && faqFragment != null) {
			if (faqFragment.handleBack()) {
				return;
			}
		}
		
		super.onBackPressed();
	}

	@Override
	protected final void onReleasePagerContent() {
		faqFragment = null;
		feedbackFragment = null;
		
		if (faqTab != null) {
			faqTab.setOnClickListener(null);
			faqTab = null;
		}
		if (feedbackTab != null) {
			feedbackTab.setOnClickListener(null);
			feedbackTab = null;
		}
		
		if (noticeLayout != null) {
			// The notice views are removed before the reference is dropped.
			noticeLayout.removeAllViews();
			noticeLayout = null;
		}
		noticeRequest = null;
	}

	void clearNoticeRequest() {
		noticeRequest = null;
	}
}
