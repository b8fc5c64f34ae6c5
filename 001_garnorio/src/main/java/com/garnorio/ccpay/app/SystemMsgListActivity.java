/*
 * Two-tab message pager: tab 0 holds a MessageListFragment for system messages, and tab 1 holds a
 * MessageListFragment2 for support replies. Each tab has a tip view, shown when the count stored
 * in TransferPreferences differs from the matching static count on MsgCountRequest. Opening a tab
 * hides its tip and stores the current count, so the tip stays hidden until that count changes.
 * setSelection keeps each tab's selected state and gives a fragment the context when its tab
 * becomes selected.
 */
package com.garnorio.ccpay.app;

import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.app.base.BasePagerFragmentActivity;
import com.garnorio.ccpay.page.MessageListFragment;
import com.garnorio.ccpay.page.MessageListFragment2;
import com.garnorio.ccpay.fragment.base.BaseFragment;
import com.garnorio.ccpay.request.MsgCountRequest;
import com.garnorio.ccpay.j.prefs.TransferPreferences;
import com.garnorio.pay.sdk.msg.R;

/**
 * 消息页面
 */
public class SystemMsgListActivity extends BasePagerFragmentActivity {

    private TextView systemTab;
    private TextView feedbackTab;
    private View systemTabTip;
    private View feedbackTabTip;

    private MessageListFragment systemFragment;
    private MessageListFragment2 feedbackFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.lion_activity_system_msg_list;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // 系统消息
        systemFragment = new MessageListFragment();
        // Fragments are added in tab order, so indexes 0 and 1 in setSelection and setCurrentItem
        // match systemFragment and feedbackFragment.
        addFragment(systemFragment);
        // 客服回复
        feedbackFragment = new MessageListFragment2();
        addFragment(feedbackFragment);
        notifyDataSetChanged();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // 设置标题
        setTitle(R.string.lion_text_msg);

        // 选中第一个页
        selectTab(0);

        // The first tab opens selected, so its tip is hidden and its count marked seen right away,
        // even if initPagerContent had just shown the tip.
        systemTabTip.setVisibility(View.GONE);

        // 更新消息数
        TransferPreferences.getInstance().setActivityMsgCount(MsgCountRequest.activityMsgCount);
    }

    @Override
    protected void initPagerContent() {
        this.systemTab = (TextView) findViewById(R.id.lion_tab_system);
        this.feedbackTab = (TextView) findViewById(R.id.lion_tab_feedback);
        this.systemTabTip = findViewById(R.id.lion_tab_system_msg_tip);
        this.feedbackTabTip = findViewById(R.id.lion_tab_feedback_msg_tip);
        this.systemTab.setOnClickListener(this);
        this.feedbackTab.setOnClickListener(this);
        // 判断系统消息
        int count = TransferPreferences.getInstance().getActivityMsgCount();
        if (count != MsgCountRequest.activityMsgCount) {
            this.systemTabTip.setVisibility(View.VISIBLE);
        } else {
            this.systemTabTip.setVisibility(View.GONE);
        }
        // 反馈消息
        int feedCount = TransferPreferences.getInstance().getFeedbackMsgCount();
        if (feedCount != MsgCountRequest.feedbackCount) {
            this.feedbackTabTip.setVisibility(View.VISIBLE);
        } else {
            this.feedbackTabTip.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setSelection(int index, boolean selected) {
        BaseFragment currentFragment = null;
        // Indexes other than 0 and 1 change nothing.
        if (0 == index) {
            currentFragment = systemFragment;
            systemTab.setSelected(selected);
        } else if (1 == index) {
            currentFragment = feedbackFragment;
            feedbackTab.setSelected(selected);
        }

        // The context is attached only when a tab becomes selected; deselecting a tab does not
        // attach it.
        if (currentFragment != null && selected) {
            currentFragment.attachContext(mContext);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are matched to the two tabs by view; any other view is ignored, and super.onClick
        // is not called.
        if (v.equals(systemTab)) {
            // 选中第一个页
            setCurrentItem(0);
            systemTabTip.setVisibility(View.GONE);
            // 更新消息数
            TransferPreferences.getInstance().setActivityMsgCount(MsgCountRequest.activityMsgCount);
        } else if (v.equals(feedbackTab)) {
            // 切换
            setCurrentItem(1);
            feedbackTabTip.setVisibility(View.GONE);
            // 更新消息数
            TransferPreferences.getInstance().setFeedbackMsgCount(MsgCountRequest.feedbackCount);
        }
    }

    @Override
    protected void onReleaseHoverResources() {
        // Listeners are cleared before the tab views are dropped.
        systemFragment = null;
        feedbackFragment = null;
        if (systemTab != null) {
            systemTab.setOnClickListener(null);
            systemTab = null;
        }
        if (feedbackTab != null) {
            feedbackTab.setOnClickListener(null);
            feedbackTab = null;
        }
    }

}
