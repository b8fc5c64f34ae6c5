/*
 * Shows a forum section page with three pager pages (all, video and essence), plus header views
 * and tab buttons above them. Their indices 0, 1 and 2 are fixed by the order in which initViews
 * adds the fragments, and setSelection, onClick, refreshCurrent and hasMore all rely on that
 * order. onContextReady resolves the section. If plateId is empty it first requests the section by
 * the app_id meta-data; otherwise it loads the section info directly. Results go to
 * PlateDetailCallback or PlateListCallback, both given this activity. Action-bar items open
 * search, the post menu or the normal post screen.
 */
package com.garnorio.ccpay.app.community;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.ccpay.app.base.BaseHoverPagerFragmentActivity;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.ccpay.help.ImageCropper;
import com.garnorio.ccpay.view.attention.PlateDetailAttentionView;
import com.garnorio.ccpay.widget.actionbar.menu.ActionbarMenuImageView;
import com.garnorio.ccpay.widget.actionbar.menu.list.ActionbarPostMenuListLayout;
import com.garnorio.ccpay.widget.community.CommunityPlateItemLayout;
import com.garnorio.pay.sdk.community.R;

/**
 * 版块详情
 *
 */
public class CommunityPlateDetailActivity extends BaseHoverPagerFragmentActivity {
    /**
     * 版块ID
     */
    String plateId;
    /**
     * 全部fragment
     */
    com.garnorio.ccpay.community.detail.PlateNoticeFragment allFragment;
    /**
     * 视频fragment
     */
    com.garnorio.ccpay.community.detail.PostListFragment videoFragment;
    /**
     * 精华fragment
     */
    com.garnorio.ccpay.community.detail.PostListFragment essenceFragment;

    /**
     * 顶部的切换按钮
     */
    private TextView allTab, videoTab, essenceTab;

    /*
     * 版块名称
     */
    private String title;

    /**
     * 版块简介
     */
    CommunityPlateItemLayout plateItemLayout;
    /**
     * 关注
     */
    PlateDetailAttentionView attentionView;
    /**
     * 发帖菜单
     */
    private ActionbarPostMenuListLayout postMenuLayout;

    private ImageView refreshButton;

    //获取appId
    private String appId;

    @Override
    protected void initBase() {
        super.initBase();
        try {
            // app_id is read from the application meta-data as an int and kept as a string; a
            // value of 1001 becomes "1001". Bundle.getInt gives 0 for a missing key, so appId
            // would then be "0". On NameNotFoundException appId stays null.
            appId = String.valueOf(getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getInt("app_id"));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_activity_community_plate_detail;
    }

    @Override
    public int getLoadingLayoutId() {
        // Root id that the base class uses as the loading area.
        return R.id.lion_activity_community_plate_detail;
    }

    @Override
    protected void initViews() {
        allFragment = new com.garnorio.ccpay.community.detail.PlateNoticeFragment();
        videoFragment = new com.garnorio.ccpay.community.detail.PostListFragment();
        essenceFragment = new com.garnorio.ccpay.community.detail.PostListFragment();
        // All three fragments report list actions back to this activity; onReleaseHoverExtra
        // clears these links again.
        allFragment.setCustomListViewAction(this);
        videoFragment.setCustomListViewAction(this);
        essenceFragment.setCustomListViewAction(this);
        // 全部fragment作为第一个加入
        addFragment(allFragment);
        addFragment(videoFragment);
        addFragment(essenceFragment);
        notifyDataSetChanged();
    }

    @Override
    protected void onInitHoverExtra() {
        // 初始化顶部部分
        plateItemLayout = (CommunityPlateItemLayout) findViewById(R.id.lion_layout_community_plate_item);
        attentionView = (PlateDetailAttentionView) findViewById(R.id.lion_activity_community_plate_item_btn);

        // The tabs and the refresh button share this activity as click listener, and onClick tells
        // them apart by identity.
        allTab = (TextView) findViewById(R.id.lion_tab_plate_detail_item_all);
        videoTab = (TextView) findViewById(R.id.lion_tab_plate_detail_item_video);
        essenceTab = (TextView) findViewById(R.id.lion_tab_plate_detail_item_essence);
        allTab.setOnClickListener(this);
        videoTab.setOnClickListener(this);
        essenceTab.setOnClickListener(this);

        // 刷新按钮
        refreshButton = (ImageView) findViewById(R.id.lion_activity_community_plate_detail_refresh);
        refreshButton.setOnClickListener(this);
    }

    @Override
    protected void onInitCompleted() {
        super.onInitCompleted();
        // The post menu is inflated and attached once init is complete. Its items come back to
        // onActionbarMenuClick as the post_media and post_normal ids.
        postMenuLayout = (ActionbarPostMenuListLayout) CommonUtils.inflateView(mContext, R.layout.lion_layout_actionbar_post_list);
        postMenuLayout.attachToActivity(this);
        postMenuLayout.setOnActionBarMenuAction(this);
    }

    // 版块名称
    @Override
    protected void initListeners() {
        // 绑定 标题
        title = getIntent().getStringExtra("title");
        // The title comes straight from the "title" extra and may be null.
        setTitle(title);
    }

    @Override
    public void onTitleBarReady() {
        super.onTitleBarReady();
        // 搜索按钮
        ActionbarMenuImageView menuImageView = (ActionbarMenuImageView) CommonUtils.inflateView(mContext, R.layout.lion_layout_actionbar_menu_icon);
        menuImageView.setImageResource(R.drawable.lion_icon_community_search_round_nor);
        menuImageView.setMenuItemId(R.id.lion_action_menu_search);
        setMenuItems(menuImageView);
        // 发帖按钮
        ActionbarMenuImageView postImageView = (ActionbarMenuImageView) CommonUtils.inflateView(mContext, R.layout.lion_layout_actionbar_menu_icon);
        postImageView.setImageResource(R.drawable.lion_icon_community_edit_round_nor);
        postImageView.setMenuItemId(R.id.lion_action_menu_post);
        setMenuItems(postImageView);
    }

    @Override
    public void onActionbarMenuClick(int menuItemId) {
        super.onActionbarMenuClick(menuItemId);
        // 搜索按钮
        if (R.id.lion_action_menu_search == menuItemId) {
            // Search and normal posting both pass the current plateId, which may still be empty at
            // this point.
            ImageCropper.openSearch(mContext, plateId);
        }
        // 发帖按钮
        else if (R.id.lion_action_menu_post == menuItemId) {
            postMenuLayout.show();
        } else if (R.id.lion_action_menu_post_media == menuItemId) { // 发视频
            // Choosing video posting only shows a toast.
            ToastUtil.showLongToast(mContext, mContext.getString(R.string.lion_toast_community_upload_video));
        } else if (R.id.lion_action_menu_post_normal == menuItemId) { // 发帖
            ImageCropper.openPostNormal(mContext, plateId);
        }
    }

    @Override
    protected void onContextReady(Context context) {
        super.onContextReady(context);
        // 没有plateId时先通过appId获取版块
        if(TextUtils.isEmpty(plateId)){
            // The section is first looked up by appId; the request's callback receives this
            // activity.
            new com.garnorio.ccpay.e.b.forum.SectionDetailRequest(mContext, appId, new PlateDetailCallback(this)).execute();
        }else{
            loadPlateInfo();
        }
    }

    /**
     * 加载版块详情
     */
    final void loadPlateInfo(){
        // 请求版块信息
        new com.garnorio.ccpay.request.api.loader.ForumSectionLoader(mContext, plateId, new PlateListCallback(this)).execute();
    }

    @Override
    protected void setSelection(int position, boolean isSelected) {
        // Keeps each tab's selected state in step with its page. The video and essence fragments
        // get attachContext every time their page is selected, while the all page gets none here.
        if (position == 0) {
            allTab.setSelected(isSelected);
        } else if (position == 1) {
            videoTab.setSelected(isSelected);
            if (isSelected) {
                videoFragment.attachContext(mContext);
            }
        } else if (position == 2) {
            essenceTab.setSelected(isSelected);
            if (isSelected) {
                essenceFragment.attachContext(mContext);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Tabs map to pages 0, 1 and 2 through setCurrentItem; the refresh button reloads
        // whichever page is current.
        if (v.equals(allTab)) {
            setCurrentItem(0);
        } else if (v.equals(videoTab)) {
            setCurrentItem(1);
        } else if (v.equals(essenceTab)) {
            setCurrentItem(2);
        } else if (v.equals(refreshButton)) {
            refreshCurrent();
        }
    }

    public void refreshCurrent() {
        // Reloads only the current page's fragment. A fragment that has already been released, or
        // an index outside 0 to 2, does nothing.
        if (0 == getCurrentItem() && null != allFragment) {
            allFragment.reload(mContext);
        } else if (1 == getCurrentItem() && null != videoFragment) {
            videoFragment.reload(mContext);
        } else if (2 == getCurrentItem() && null != essenceFragment) {
            essenceFragment.reload(mContext);
        }
    }

    @Override
    public boolean hasMore() {
        boolean hasMore;
        // Returns isCustomListTop of the current page's fragment. Any index other than 0 or 1
        // falls to the essence fragment, and a released fragment gives false.
        if (0 == getCurrentItem()) {
            if (null != allFragment) {
                hasMore = allFragment.isCustomListTop();
            } else {
                hasMore = false;
            }
        } else if (1 == getCurrentItem()) {
            if (null != videoFragment) {
                hasMore = videoFragment.isCustomListTop();
            } else {
                hasMore = false;
            }
        } else {
            if (null != essenceFragment) {
                hasMore = essenceFragment.isCustomListTop();
            } else {
                hasMore = false;
            }
        }
        return hasMore;
    }

    @Override
    protected void onHandleIntent() {
        super.onHandleIntent();
        // The starting page comes from the "CommunityPlateDetailActivity_tab" extra and defaults
        // to 0 when the extra or the intent is missing. The tab is selected after the page is
        // moved.
        int tab = 0;
        if (null != getIntent()) {
            tab = getIntent().getIntExtra("CommunityPlateDetailActivity_tab", 0);
        }
        setCurrentItem(tab);
        // 选择tab
        selectTab(tab);
    }

    @Override
    protected void onReleaseHoverExtra() {
        // Listeners are cleared before the references are dropped, so the views and fragments no
        // longer point back at this activity.
        if (allTab != null) {
            allTab.setOnClickListener(null);
            allTab = null;
        }
        if (videoTab != null) {
            videoTab.setOnClickListener(null);
            videoTab = null;
        }
        if (essenceTab != null) {
            essenceTab.setOnClickListener(null);
            essenceTab = null;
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

        if (refreshButton != null) {
            refreshButton.setOnClickListener(null);
            refreshButton = null;
        }
        attentionView = null;
        plateId = null;
    }
}
