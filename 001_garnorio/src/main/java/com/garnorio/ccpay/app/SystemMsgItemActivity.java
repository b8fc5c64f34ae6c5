/*
 * Shows one system message in a WebViewFragment loaded from the "url" extra, with the "title"
 * extra as the page title. A share menu item sends the "share_url" extra as plain text. A recharge
 * button is wired to WalletRechargeClickListener, and the title bar's go-back follows the same
 * fragment-first rule as back.
 */
package com.garnorio.ccpay.app;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;

import com.garnorio.ccpay.app.base.BaseTitleFragmentActivity;
import com.garnorio.ccpay.page.WebViewFragment;
import com.garnorio.ccpay.widget.actionbar.menu.ActionbarMenuImageView;
import com.garnorio.pay.sdk.msg.R;

/**
 * 系统消息详情页面
 */
public class SystemMsgItemActivity extends BaseTitleFragmentActivity {

    private WebViewFragment fragment;

    private String shareUrl;
    private String shareTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.lion_layout_system_msg_item;
    }

    @Override
    protected void initLoadingLayout() {
        findViewById(R.id.lion_layout_system_msg_item_recharge).setOnClickListener(
                new WalletRechargeClickListener(SystemMsgItemActivity.this));
    }

    @Override
    protected void initViews() {
        super.initViews();
        //创建fragment
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragment = new WebViewFragment();
        // A missing url extra passes null to setUrl.
        fragment.setUrl(getIntent().getStringExtra("url"));
        fragment.attachContext(mContext);
        //加入fragment
        fragmentTransaction.add(R.id.lion_layout_framelayout, fragment);
        //提交
        fragmentTransaction.commit();

    }

    @Override
    public void onTitleBarReady() {
        super.onTitleBarReady();
        // 创建menu
        ActionbarMenuImageView shareMenu = (ActionbarMenuImageView) CommonUtils.inflateView(mContext, R.layout.lion_layout_actionbar_menu_icon);
        shareMenu.setImageResource(R.drawable.lion_icon_share);
        // Only one menu item is set, so onActionbarMenuClick treats every position as share.
        setMenuItems(shareMenu);
    }

    @Override
    public void onActionbarMenuClick(int position) {
        super.onActionbarMenuClick(position);
        // 点击分享
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        // shareUrl and shareTitle are read in initListeners; an absent extra means null text or a
        // null chooser title.
        share.putExtra(Intent.EXTRA_TEXT, shareUrl);
        share.setType("text/plain");
        startActivity(Intent.createChooser(share, shareTitle));
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        shareTitle = getIntent().getStringExtra("title");
        shareUrl = getIntent().getStringExtra("share_url");
        setTitle(shareTitle);
    }

    @Override
    protected void onReleaseLoadingResources() {
        // Only the reference is dropped; once it is null, back and goBack go straight to the base
        // class.
        fragment = null;
    }

    @Override
    public void onBackPressed() {
        // Back first goes to the web fragment's onBackPressed and leaves only when that returns false
        // or the fragment is released.
        if (fragment == null || !fragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void goBack() {
        // Same rule as back: the web fragment may consume the title bar's go-back first.
        if (fragment == null || !fragment.onBackPressed()) {
            super.goBack();
        }
    }

}
