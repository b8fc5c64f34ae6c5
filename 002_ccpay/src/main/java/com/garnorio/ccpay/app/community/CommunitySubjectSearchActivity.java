/*
 * Hosts a keyword search over posts. A search bar reports text changes to this activity, which
 * forwards each new keyword to a results fragment filtered by the section id from the intent.
 * Keyboard focus is set shortly after the views load, and the search bar's listener is removed on
 * release.
 */
package com.garnorio.ccpay.app.community;

import android.support.v4.app.FragmentTransaction;

import com.garnorio.ccpay.app.base.BaseTitleFragmentActivity;
import com.garnorio.ccpay.community.detail.KeywordSearchFragment;
import com.garnorio.ccpay.widget.CustomSearchLayout;
import com.garnorio.ccpay.widget.StateChangeListener;

/**
 * 搜索内容页用于显示根据关键字进行查询的结果
 */
public class CommunitySubjectSearchActivity extends BaseTitleFragmentActivity implements StateChangeListener {

    /**
     * 显示搜索结果的Fragment
     */
    private KeywordSearchFragment resultFragment;

    @Override
    protected final String getLayoutName() {
        return "activity_community_search";
    }

    /**
     * 搜索栏
     */
    CustomSearchLayout searchLayout;

    @Override
    protected final void initLoadingViews() {
        searchLayout = (CustomSearchLayout) findViewById(getIdResource("layout_search"));
        searchLayout.setCustomSearchAction(this);
        // Focus is requested 100 ms later through SearchKeyboardRunnable, which reads the
        // showKeyBoard extra.
        postDelayed(new SearchKeyboardRunnable(this), 100L);
    }

    @Override
    protected final void onBeforeSetContent() {
        // 初始化结果Fragment
        resultFragment = new KeywordSearchFragment();
        String sectionId = getIntent().getStringExtra("section_id");
        resultFragment.setFilter(sectionId);
        // 添加Fragment
        int containerId = getIdResource("layout_framelayout");
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(containerId, resultFragment);
        transaction.commit();
    }

    @Override
    protected final void setSelection(int index, boolean sticky) {
    }

    @Override
    protected final void finishActivity() {
        if (searchLayout != null) {
            searchLayout.hideKeyboard();
        }
        super.finishActivity();
    }

    @Override
    protected final void onInitListeners() {
        setTitle("搜索贴子");
    }

    /**
     * 查询的关键字
     */
    private String keyword;

    @Override
    public final void onSearchChanged(String searchText, boolean search) {
        // Repeated reports of the same text are ignored; keyword starts null, so the first
        // non-null text always goes through.
        if (searchText.equals(keyword)) {
            return;
        }
        // The search flag is passed on unchanged; only the false case hides the keyboard here.
        if (!search) {
            searchLayout.hideKeyboard();
        }
        keyword = searchText;
        if (resultFragment != null) {
            resultFragment.search(searchText, search);
        }
    }

    @Override
    protected final void onReleaseTitleContent() {
        if (searchLayout != null) {
            searchLayout.setCustomSearchAction(null);
            // Unregistering the listener first keeps later search events from reaching a released
            // activity.
            searchLayout.removeAllViews();
            searchLayout = null;
        }
        resultFragment = null;
    }

}
