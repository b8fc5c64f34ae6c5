/*
 * Shows one community plate with a header, a follow button and three paged tabs (notice, video,
 * essence) hosted as child fragments. When no plate id is known, loadData first resolves it
 * through SectionDetailRequest. CommunityPlateDetailCallback stores the id, fills the header and
 * tab queries, and then loadPlateDetail fetches the notice data, which CommunityPostListCallback
 * handles. The page indexes 0, 1 and 2 fixed by initPages are the shared key for setSelection,
 * onClick, refreshCurrentTab and hasMore. The fragment itself is the single click listener for the
 * tabs and the refresh button.
 */
package com.garnorio.ccpay.page;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.ccpay.app.base.BaseTitleFragmentActivity;
import com.garnorio.ccpay.fragment.base.BaseHoverFragment;
import com.garnorio.ccpay.community.detail.PlateNoticeFragment;
import com.garnorio.ccpay.community.detail.PostListFragment;
import com.garnorio.ccpay.e.b.forum.SectionDetailRequest;
import com.garnorio.ccpay.request.api.loader.ForumSectionLoader;
import com.garnorio.ccpay.view.attention.PlateDetailAttentionView;
import com.garnorio.ccpay.widget.actionbar.menu.list.ActionbarPostMenuListLayout;
import com.garnorio.ccpay.widget.community.CommunityPlateItemLayout;
import com.garnorio.pay.sdk.welfare.R;

/**
 * 文件描述：社区板块详情
 */
public class CommunityPlateDetailFragment extends BaseHoverFragment {

    /**
     * 公告页
     */
    PlateNoticeFragment allFragment;
    /**
     * 视频页
     */
    PostListFragment videoFragment;
    /**
     * 精华页
     */
    PostListFragment essenceFragment;

    /**
     * This is empty or null until CommunityPlateDetailCallback fills it. loadData uses that
     * emptiness to choose between resolving the id and loading the plate directly.
     */
    String plateId;

    /**
     * Built from the integer app_id meta-data of the host package and passed to
     * SectionDetailRequest; it stays null if the package lookup throws.
     */
    private String appId;

    /**
     * 公告
     */
    private TextView allTabView;
    /**
     * 视频
     */
    private TextView videoTabView;
    /**
     * 精华
     */
    private TextView essenceTabView;
    /**
     * 板块详情
     */
    CommunityPlateItemLayout plateItemLayout;
    /**
     * 关注按钮
     */
    PlateDetailAttentionView attentionView;

    private ActionbarPostMenuListLayout postMenuLayout;

    /** 刷新 **/
    private ImageView refreshView;

    @Override
    protected void initHoverViews(View rootView) {
        plateItemLayout = (CommunityPlateItemLayout) rootView.findViewById(R.id.lion_layout_community_plate_item);
        attentionView = (PlateDetailAttentionView) rootView.findViewById(R.id.lion_activity_community_plate_item_btn);

        allTabView = (TextView) rootView.findViewById(R.id.lion_tab_plate_detail_item_all);
        videoTabView = (TextView) rootView.findViewById(R.id.lion_tab_plate_detail_item_video);
        essenceTabView = (TextView) rootView.findViewById(R.id.lion_tab_plate_detail_item_essence);

        // The fragment listens to all three tabs and to the refresh button, and onClick tells them
        // apart by comparing the clicked view.
        allTabView.setOnClickListener(this);
        videoTabView.setOnClickListener(this);
        essenceTabView.setOnClickListener(this);

        // 初始化刷新按钮
        refreshView = (ImageView) rootView.findViewById(R.id.lion_activity_community_plate_detail_refresh);
        // 注册事件触发器
        refreshView.setOnClickListener(this);

        // The action-bar menu is inflated against the host activity, attached to it and given the
        // activity as its action handler. The cast requires the host to be a
        // BaseTitleFragmentActivity, or it throws ClassCastException.
        postMenuLayout = (ActionbarPostMenuListLayout) CommonUtils.inflateView(activity, R.layout.lion_layout_actionbar_post_list);

        postMenuLayout.attachToActivity(activity);

        postMenuLayout.setOnActionBarMenuAction((BaseTitleFragmentActivity) activity);
    }

    @Override
    public FragmentManager getPagerFragmentManager() {
        // Uses the child fragment manager, so the three tab pages live inside this fragment rather
        // than directly in the activity.
        return getChildFragmentManager();
    }

    @Override
    public void initPages() {
        allFragment = new PlateNoticeFragment();
        videoFragment = new PostListFragment();
        essenceFragment = new PostListFragment();

        // Each page reports its list actions back to this fragment; onReleaseHoverViews clears
        // this link again.
        allFragment.setCustomListViewAction(this);
        videoFragment.setCustomListViewAction(this);
        essenceFragment.setCustomListViewAction(this);

        // The order of addPage fixes the positions: 0 is the notice page, 1 is video and 2 is
        // essence, matching the indexes used throughout this class.
        addPage(allFragment);
        addPage(videoFragment);
        addPage(essenceFragment);
    }

    @Override
    protected void initActivity() {
        super.initActivity();
        try {
            ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getInt returns 0 when the app_id key is absent, so in that case appId becomes
            // "0".
            appId = String.valueOf(appInfo.metaData.getInt("app_id"));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_activity_community_plate_detail;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.lion_activity_community_plate_detail;
    }

    @Override
    protected void initEvents() {
        super.initEvents();

        // The notice page shows first. It is filled by loadPlateDetail, not by attachContext.
        selectPage(0);
    }

    @Override
    protected void loadData(Context context) {
        super.loadData(context);
        // Example: on first open plateId is empty, so SectionDetailRequest runs and its callback
        // sets plateId and calls loadPlateDetail. On a later load with plateId already set, only
        // ForumSectionLoader runs.
        if (TextUtils.isEmpty(plateId)) {
            SectionDetailRequest request = new SectionDetailRequest(activity, appId, new CommunityPlateDetailCallback(this));
            request.execute();
        } else {
            loadPlateDetail();
        }
    }

    final void loadPlateDetail() {
        // Uses the current plateId. CommunityPostListCallback then fills the notice page and
        // switches the screen to its content view.
        ForumSectionLoader request = new ForumSectionLoader(activity, plateId, new CommunityPostListCallback(this));
        request.execute();
    }

    @Override
    protected void setSelection(int position, boolean isSelected) {
        // Only the video and essence pages are given the activity here, again each time they
        // become selected. Deselecting a tab only clears its highlight.
        if (position == 0) {
            this.allTabView.setSelected(isSelected);
        } else if (position == 1) {
            videoTabView.setSelected(isSelected);
            if (isSelected) {
                videoFragment.attachContext(activity);
            }
        } else if (position == 2) {
            essenceTabView.setSelected(isSelected);
            if (isSelected) {
                essenceFragment.attachContext(activity);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.equals(allTabView)) {
            setCurrentItem(0);
        } else if (v.equals(videoTabView)) {
            setCurrentItem(1);
        } else if (v.equals(essenceTabView)) {
            setCurrentItem(2);
        } else if (v.equals(refreshView)) {
            refreshCurrentTab();
        }
    }

    /**
     * 刷新当前的tab
     */
    public void refreshCurrentTab() {
        // Each branch checks its page for null because onReleaseHoverViews drops the page
        // references; a refresh after release does nothing.
        if (0 == getCurrentItem() && allFragment != null) {
            allFragment.reload(activity);
        } else if (1 == getCurrentItem() && videoFragment != null) {
            videoFragment.reload(activity);
        } else if (2 == getCurrentItem() && essenceFragment != null) {
            essenceFragment.reload(activity);
        }
    }

    @Override
    public boolean hasMore() {
        // Returns whether the current page's list sits at its top, and false when that page is
        // already released. Any index other than 0 or 1 falls to the essence page.
        boolean result = false;

        if (0 == getCurrentItem()) {
            if (allFragment != null) {
                result = allFragment.isCustomListTop();
            }
        } else if (1 == getCurrentItem()) {
            if (videoFragment != null) {
                result = videoFragment.isCustomListTop();
            }
        } else {
            if (essenceFragment != null) {
                result = essenceFragment.isCustomListTop();
            }
        }
        return result;
    }

    @Override
    protected void onReleaseHoverViews() {
        // Unhooks each click listener and page callback set in initHoverViews and initPages before
        // the references are dropped.
        if (allTabView != null) {
            allTabView.setOnClickListener(null);
            allTabView = null;
        }
        if (videoTabView != null) {
            videoTabView.setOnClickListener(null);
            videoTabView = null;
        }
        if (essenceTabView != null) {
            essenceTabView.setOnClickListener(null);
            essenceTabView = null;
        }

        if (allFragment != null) {
            allFragment.setCustomListViewAction(null);
            allFragment = null;
        }
        if (videoFragment != null) {
            videoFragment.setCustomListViewAction(null);
            videoFragment = null;
        }
        if (essenceFragment != null) {
            essenceFragment.setCustomListViewAction(null);
            essenceFragment = null;
        }
        if (plateItemLayout != null) {
            plateItemLayout.removeAllViews();
            plateItemLayout = null;
        }
        if (refreshView != null) {
            refreshView.setOnClickListener(null);
            refreshView = null;
        }
        attentionView = null;
        // Resetting plateId means the next loadData resolves the plate id again through
        // SectionDetailRequest.
        plateId = null;
    }
}
