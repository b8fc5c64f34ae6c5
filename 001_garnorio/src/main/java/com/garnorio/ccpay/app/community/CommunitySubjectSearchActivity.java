/*
 * Hosts a post search screen. A search layout feeds keyword changes through this activity into a
 * results fragment scoped to the section_id intent extra. The keyboard focus is requested shortly
 * after setup and is hidden when the search is submitted or the screen closes.
 */
package com.garnorio.ccpay.app.community;

import android.support.v4.app.FragmentTransaction;

import com.garnorio.ccpay.app.base.BaseTitleFragmentActivity;
import com.garnorio.ccpay.community.detail.CommunitySearchFragment;
import com.garnorio.ccpay.widget.CustomSearchLayout;
import com.garnorio.ccpay.widget.ValueChangeListener;
import com.garnorio.pay.sdk.community.R;

/**
 * Description 帖子搜索
 */

public class CommunitySubjectSearchActivity extends BaseTitleFragmentActivity implements ValueChangeListener {

    private CommunitySearchFragment resultFragment;
    CustomSearchLayout searchLayout;
    private String keyword;

    @Override
    protected int getLayoutId() {
        return R.layout.lion_activity_community_search;
    }

    @Override
    protected void initLoadingLayout() {
        searchLayout = (CustomSearchLayout) findViewById(R.id.lion_layout_search);
        searchLayout.setCustomSearchAction(this);
        // Focus is requested 100 ms later by SearchKeyboardTask, which reads searchLayout, so
        // searchLayout must be assigned first.
        postRunnableDelayed(new SearchKeyboardTask(this), 100L);
    }


    @Override
    protected void initViews() {
        //搜索结果填充fragment
        resultFragment = new CommunitySearchFragment();
        // The section id reaches the fragment as its tag.
        resultFragment.setTag(getIntent().getStringExtra("section_id"));
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.lion_layout_framelayout, resultFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void setSelection(int position, boolean positionFromTop) {

    }

    @Override
    protected void finishActivity() {
        //隐藏键盘
        if (searchLayout != null) {
            // Hides the keyboard before the base class finishes the activity.
            searchLayout.hideKeyboard();
        }
        super.finishActivity();
    }

    @Override
    protected void initListeners() {
        setTitle("\u641c\u7d22\u8d34\u5b50");

    }

    @Override
    public void onValueChanged(String text, boolean input) {
        // Repeating the current keyword does nothing, so the fragment is not asked twice for the
        // same text.
        if (text.equals(keyword)) {
            return;
        }
        // When input is false, the keyboard is hidden before the new text is forwarded.
        if (!input) {
            //隐藏键盘
            searchLayout.hideKeyboard();
        }
        this.keyword = text;
        if (resultFragment != null) {
            resultFragment.onValueChanged(text, input);
        }
    }

    @Override
    protected void onReleaseLoadingResources() {
        // Clears the search callback before dropping the layout, so it no longer reaches this
        // activity.
        if (searchLayout != null) {
            searchLayout.setCustomSearchAction(null);
            searchLayout.removeAllViews();
            searchLayout = null;
        }
        resultFragment = null;
    }
}
