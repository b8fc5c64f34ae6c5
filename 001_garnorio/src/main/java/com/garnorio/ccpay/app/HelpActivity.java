/*
 * Runs a three-tab pager: FAQ, feedback, and a web page for contacting support. initViews adds the
 * fragments in tab order, so indexes 0, 1 and 2 match both the tab views and the pager positions.
 * Tab clicks move the pager; setSelection, called by the base pager class, marks a tab and
 * attaches the context of the fragment being selected. Back presses on the FAQ tab go to that
 * fragment first.
 */
package com.garnorio.ccpay.app;

import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.app.base.BasePagerFragmentActivity;
import com.garnorio.ccpay.fragment.base.BaseFragment;
import com.garnorio.ccpay.page.FeedbackFragment;
import com.garnorio.ccpay.page.HelpFragment;
import com.garnorio.ccpay.page.WebViewFragment;
import com.garnorio.ccpay.util.AppConfig;
import com.garnorio.pay.sdk.help.R;

/**
 * 帮助与反馈界面
 */
public class HelpActivity extends BasePagerFragmentActivity {
	/** 帮助与反馈tab */
	private TextView faqTab, feedbackTab, contactTab;
	/** 常见问题 */
	private HelpFragment faqFragment;
	/** 意见反馈 */
	private FeedbackFragment feedbackFragment;
	/** 联系客服 */
	private WebViewFragment contactFragment;

	@Override
	protected int getLayoutId() {
		return R.layout.lion_activity_help;
	}

	@Override
	protected void initViews() {
		super.initViews();
		faqFragment = new HelpFragment();
		// Insertion order fixes the pager indexes used by setSelection and onClick; reordering
		// these calls breaks that mapping.
		addFragment(faqFragment);
		feedbackFragment = new FeedbackFragment();
		addFragment(feedbackFragment);
		contactFragment = new WebViewFragment();
		contactFragment.setUrl(AppConfig.CONTACT_URL);
		contactFragment.attachContext(mContext);
		addFragment(contactFragment);
		// 更新view pager适配器
		notifyDataSetChanged();
	}

	@Override
	protected void initPagerContent() {
		// 获取pager tab 控件
		faqTab = (TextView) findViewById(R.id.lion_tab_FAQ);
		feedbackTab = (TextView) findViewById(R.id.lion_tab_feedback);
		contactTab = (TextView) findViewById(R.id.lion_tab_contact);
		faqTab.setOnClickListener(this);
		feedbackTab.setOnClickListener(this);
		contactTab.setOnClickListener(this);
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		setTitle(R.string.lion_text_help);
		// Opens on the FAQ tab, which must already exist, so it depends on initViews and
		// initPagerContent having run.
		selectTab(0);
	}

	@Override
	protected void setSelection(int index, boolean selected) {
		BaseFragment fragment = null;
		if (0 == index) {
			fragment = faqFragment;
			faqTab.setSelected(selected);
		} else if (1 == index) {
			fragment = feedbackFragment;
			feedbackTab.setSelected(selected);
		} else if (2 == index) {
			fragment = contactFragment;
			contactTab.setSelected(selected);
		}
		// Attaches the context only on selection; deselecting just clears the tab's selected
		// state. An index outside 0 to 2 changes nothing.
		if (fragment != null && selected)
			fragment.attachContext(mContext);
	}

	@Override
	public void onClick(View v) {
		if (v.equals(faqTab)) {
			setCurrentItem(0);
		} else if (v.equals(feedbackTab)) {
			setCurrentItem(1);
		} else if (v.equals(contactTab)) {
			setCurrentItem(2);
		}
	}

	@Override
	public void onBackPressed() {
		// When the FAQ tab is showing, its fragment may consume the back press, for example to go
		// back inside its own content; otherwise the activity handles it as usual.
		if (0 == getCurrentItem() && faqFragment!=null && faqFragment.onBackPressed())
			return;
		super.onBackPressed();
	}

	@Override
	protected void onReleaseHoverResources() {
		// Clears the click listeners before dropping the tab references, so the tabs no longer
		// hold this activity.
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
		if (contactTab != null) {
			contactTab.setOnClickListener(null);
			contactTab = null;
		}
	}
}
