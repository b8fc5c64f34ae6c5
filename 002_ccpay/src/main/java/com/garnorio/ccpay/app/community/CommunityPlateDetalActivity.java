/*
 * Hosts a circle's home page: a header with plate info and a follow button above three swipeable
 * post lists (all, video, essence), plus search and posting menus in the action bar. initWindow
 * resolves every view and menu id by name once, and onInitHover, onClick and onActionbarItemClick
 * compare against those ints. onContextReady requests plate details through ForumDetailLoader,
 * using the app_id from the manifest meta-data, when sectionId is empty. Otherwise it loads posts
 * through ForumSectionLoader for that section, and both callbacks receive this activity. The video
 * and essence lists fetch data each time their tab is selected, and the refresh button acts on
 * whichever page is current.
 */
package com.garnorio.ccpay.app.community;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.request.api.loader.ForumDetailLoader;
import com.garnorio.ccpay.request.api.loader.ForumSectionLoader;
import com.garnorio.ccpay.app.base.BaseHoverPagerFragmentActivity;
import com.garnorio.ccpay.app.community.post.CommunityPostNormalActivity;
import com.garnorio.ccpay.community.detail.BasePostListFragment;
import com.garnorio.ccpay.community.detail.PlateNoticeFragment;
import com.garnorio.ccpay.view.attention.PlateDetailAttentionView;
import com.garnorio.ccpay.widget.LionMarketDownLayout;
import com.garnorio.ccpay.widget.actionbar.menu.ActionbarMenuImageView;
import com.garnorio.ccpay.widget.actionbar.menu.ActionbarMenuItem;
import com.garnorio.ccpay.widget.actionbar.menu.list.ActionbarPostMenuListLayout;
import com.garnorio.ccpay.widget.community.CommunityPlateItemLayout;
import com.garnorio.ccpay.util.ToastUtils;

/**
 * 圈子主页
 *
 */
public class CommunityPlateDetalActivity extends BaseHoverPagerFragmentActivity {

    /**
     * 版块ID
     */
    String sectionId;

    /**
     * 版块标题，由启动界面提供该参数
     */
    private String plateTitle;
    /**
     * 数据列表
     */
    PlateNoticeFragment allFragment;
    /**
     * Pages 1 and 2 of the pager; both fetch their data lazily in setSelection.
     */
    BasePostListFragment videoFragment;
    BasePostListFragment essenceFragment;

    /**
     * 导航标签
     */
    private TextView tab_all_hot;
    /**
     * Tab labels whose selected state setSelection keeps in step with the current page.
     */
    private TextView tab_video;
    private TextView tab_essence;

    /**
     * 版块信息提示对象
     */
    CommunityPlateItemLayout plateItemLayout;

    /**
     * 关注按钮
     */
    PlateDetailAttentionView attentionView;
    /**
     * 版块信息获取异步任务
     */
    ForumDetailLoader plateInfoTask;

    /**
     * 根据版块ID获取数据的任务
     */
    ForumSectionLoader plateListTask;

    /**
     * 菜单面板
     */
    private ActionbarPostMenuListLayout postMenuList;

    /**
     * 下载面板
     */
    LionMarketDownLayout layout_notice_down_row;


    /**
     * Refreshes the list on the current page when clicked.
     */
    private ImageView refreshButton;
    /**
     * Ids resolved by name in initWindow, before any view lookup or click handling uses them.
     */
    private int plateItemLayoutId;
    private int attentionViewId;
    private int tabAllId;
    private int tabVideoId;
    private int tabEssenceId;
    private int refreshId;
    private int searchMenuId;
    private int postMenuId;
    private int postMediaMenuId;
    private int postNormalMenuId;
    /**
     * Manifest meta-data "app_id" as text, sent to ForumDetailLoader when no section id is known.
     */
    private String appId;

    @Override
    protected final void initWindow() {
        super.initWindow();
        plateItemLayoutId = getIdResource("layout_community_plate_item");
        attentionViewId = getIdResource("activity_community_plate_item_btn");
        tabAllId = getIdResource("tab_plate_detail_item_all");
        tabVideoId = getIdResource("tab_plate_detail_item_video");
        tabEssenceId = getIdResource("tab_plate_detail_item_essence");
        refreshId = getIdResource("activity_community_plate_detail_refresh");
        searchMenuId = getIdResource("action_menu_search");
        postMenuId = getIdResource("action_menu_post");
        postMediaMenuId = getIdResource("action_menu_post_media");
        postNormalMenuId = getIdResource("action_menu_post_normal");
        try {
            ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getInt returns 0 for an absent key, which gives the string "0".
            appId = String.valueOf(applicationInfo.metaData.getInt("app_id"));
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, appId stays null.
            e.printStackTrace();
        }
    }

    @Override
    protected final String getLayoutName() {
        return "activity_community_plate_detail";
    }

    @Override
    public final String getLoadingIdName() {
        return "activity_community_plate_detail";
    }

    @Override
    protected final void onBeforeSetContent() {
        // 实例化列表
        allFragment = new PlateNoticeFragment();
        // The rest of this class treats page 0 as allFragment, 1 as videoFragment and 2 as
        // essenceFragment, in the same order they are added below.
        videoFragment = new BasePostListFragment();
        essenceFragment = new BasePostListFragment();
        // 设置内容的回调
        allFragment.setCustomListViewAction(this);
        // Each list reports back through this activity as its custom list view action.
        videoFragment.setCustomListViewAction(this);
        essenceFragment.setCustomListViewAction(this);
        // 添加到界面
        addFragment(allFragment);
        addFragment(videoFragment);
        addFragment(essenceFragment);
    }

    @Override
    protected final void onInitHover() {
        // These lookups use the ids resolved in initWindow, so initWindow must run first.
        plateItemLayout = (CommunityPlateItemLayout) findViewById(plateItemLayoutId);
        attentionView = (PlateDetailAttentionView) findViewById(attentionViewId);
        tab_all_hot = (TextView) findViewById(tabAllId);
        tab_video = (TextView) findViewById(tabVideoId);
        tab_essence = (TextView) findViewById(tabEssenceId);
        tab_all_hot.setOnClickListener(CommunityPlateDetalActivity.this);
        tab_video.setOnClickListener(CommunityPlateDetalActivity.this);
        tab_essence.setOnClickListener(CommunityPlateDetalActivity.this);
        refreshButton = (ImageView) findViewById(refreshId);
        refreshButton.setOnClickListener(this);
        // The download panel's id is resolved inline here rather than cached in initWindow.
        layout_notice_down_row = (LionMarketDownLayout) findViewById(getIdResource("layout_notice_down_ccplay"));
    }

    @Override
    protected final void onInitData() {
        // The post menu panel is inflated once and attached to this activity, which is registered
        // as its action listener.
        super.onInitData();
        // 菜单数据
        postMenuList = (ActionbarPostMenuListLayout) CommonUtils.inflateView(mContext, getLayoutResource("layout_actionbar_post_list"));
        // 初始化
        postMenuList.attachToActivity(CommunityPlateDetalActivity.this);
        // 菜单被点击的回调
        postMenuList.setOnActionBarMenuAction(CommunityPlateDetalActivity.this);
    }

    @Override
    protected final void onInitListeners() {
        // The plate title comes only from the launching intent's "title" extra.
        plateTitle = getIntent().getStringExtra("title");
        setTitle(plateTitle);
    }

    @Override
    public final void onActionbarReady() {
        super.onActionbarReady();
        // 搜索
        ActionbarMenuImageView menuImageView = (ActionbarMenuImageView) CommonUtils.inflateView(mContext, getLayoutResource("layout_actionbar_menu_icon"));
        menuImageView.setImageResource(getDrawableResource("lion_icon_community_search_round_nor"));
        // The menu item id is what onActionbarItemClick later receives, so it tells the search
        // icon apart from the edit icon.
        menuImageView.setMenuItemId(searchMenuId);
        setActionbarMenus(new ActionbarMenuItem[]{menuImageView});
        menuImageView = (ActionbarMenuImageView) CommonUtils.inflateView(mContext, getLayoutResource("layout_actionbar_menu_icon"));
        menuImageView.setImageResource(getDrawableResource("lion_icon_community_edit_round_nor"));
        menuImageView.setMenuItemId(postMenuId);
        // A second setActionbarMenus call passes the edit icon on its own.
        setActionbarMenus(new ActionbarMenuItem[]{menuImageView});
    }

    @Override
    public final void onActionbarItemClick(int resId) {
        super.onActionbarItemClick(resId);
        // Search opens CommunitySubjectSearchActivity scoped to the current sectionId.
        if (searchMenuId == resId) {
            // 启动版块内搜索
            Context context = mContext;
            String parentId = sectionId;
            //启动页面
            Intent i = new Intent(context, CommunitySubjectSearchActivity.class);
            i.putExtra("section_id", parentId);
            // NEW_TASK is added because the start goes through mContext rather than directly
            // through the activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } else if (postMenuId == resId) {
            // The edit icon opens the post menu panel instead of starting a post directly.
            postMenuList.show();
        } else if (postMediaMenuId == resId) {
            // Video posting only shows a toast pointing the user to the store app.
            ToastUtils.showLongToast(mContext, "在蓝鲸商店中可发表视频哦，请先下载蓝鲸商店~");
        } else if (postNormalMenuId == resId) {
            // 发布新主题
            Context context = mContext;
            String parentId = sectionId;
            //启动页面
            Intent iphoto = new Intent(context, CommunityPostNormalActivity.class);
            // Normal posting opens CommunityPostNormalActivity for the same section.
            iphoto.putExtra("section_id", parentId);
            iphoto.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(iphoto);
        }
    }

    @Override
    protected final void onContextReady(Context context) {
        super.onContextReady(context);
        // TextUtils.isEmpty treats null and "" alike, so either one triggers the plate detail
        // request instead of the post list request.
        if (TextUtils.isEmpty(sectionId)) {
            // 开启异步
            plateInfoTask = new ForumDetailLoader(mContext, appId, new PlateDetailCallback(this));
            plateInfoTask.send();
        } else {
            loadPostList();
        }
    }

    /**
     * 根据版块ID加载版块数据
     */
    final void loadPostList() {
        // 开启异步线程
        plateListTask = new ForumSectionLoader(mContext, sectionId, new PlateDataCallback(this));
        // 启动异步线程
        plateListTask.send();
    }

    @Override
    protected final void setSelection(int position, boolean isSelected) {
        // 设置导航
        if (position == 0) {
            tab_all_hot.setSelected(isSelected);
        } else if (position == 1) {
            tab_video.setSelected(isSelected);
            if (isSelected) {
                videoFragment.loadData(mContext);
            }
        } else if (position == 2) {
            tab_essence.setSelected(isSelected);
            if (isSelected) {
                essenceFragment.loadData(mContext);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Tab labels just move the pager, and page changes then reach setSelection.
        if (v.getId() == tabAllId) {
            setCurrentItem(0);
        } else if (v.getId() == tabVideoId) {
            setCurrentItem(1);
        } else if (v.getId() == tabEssenceId) {
            setCurrentItem(2);
        } else if (v.getId() == refreshId) {
            // 重新刷新页面
            if (0 == getCurrentItem() && allFragment != null) {
                // Refresh only touches the page being shown, and does nothing if that fragment has
                // been released.
                allFragment.refresh(mContext);
            } else if (1 == getCurrentItem() && videoFragment != null) {
                videoFragment.refresh(mContext);
            } else if (2 == getCurrentItem() && essenceFragment != null) {
                essenceFragment.refresh(mContext);
            }
        }
    }

    @Override
    public final boolean isListAtTop() {
        // Delegates to the current page's list. Any page number other than 0 or 1 is handled as
        // the essence page.
        if (0 == getCurrentItem()) {
            if (allFragment != null) {
                return allFragment.isListAtTop();
            }
        } else if (1 == getCurrentItem()) {
            if (videoFragment != null) {
                return videoFragment.isListAtTop();
            }
        } else {
            if (essenceFragment != null) {
                return essenceFragment.isListAtTop();
            }
        }
        // A released fragment counts as not at top.
        return false;
    }

    @Override
    protected final void onIntentReceived() {
        super.onIntentReceived();
        // Without an intent or the "CommunityPlateDetalActivity_tab" extra, the screen opens on
        // page 0.
        int initTab = 0;
        if (getIntent() != null) {
            //获取默认显示的tab号
            initTab = getIntent().getIntExtra("CommunityPlateDetalActivity_tab", 0);
        }
        // Moves the pager and then updates the tab selection to the same start page.
        setCurrentItem(initTab);
        changeSelection(initTab);
    }

    @Override
    protected final void onReleaseHoverContent() {
        // 释放控件
        if (layout_notice_down_row != null) {
            // Listeners and list actions are cleared before each reference is dropped, so released
            // views no longer call back into this activity.
            layout_notice_down_row.removeAllViews();
            layout_notice_down_row = null;
        }
        if (tab_all_hot != null) {
            tab_all_hot.setOnClickListener(null);
            tab_all_hot = null;
        }
        if (tab_video != null) {
            tab_video.setOnClickListener(null);
            tab_video = null;
        }
        if (tab_essence != null) {
            tab_essence.setOnClickListener(null);
            tab_essence = null;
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
        // 停止异步线程
        if (plateListTask != null) {
            // The post list request is cancelled before its reference is dropped.
            plateListTask.cancel();
            plateListTask = null;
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

        // The section id is cleared along with the plate info loader reference.
        sectionId = null;
        plateInfoTask = null;
    }
}
