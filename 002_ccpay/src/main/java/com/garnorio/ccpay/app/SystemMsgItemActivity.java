/*
 * Opens one system message as a web page. Before the content is set, a WebViewFragment gets the
 * intent's url and is added into the layout_framelayout container. The action bar gets a single
 * share icon, and a tap on any action bar item sends the intent's share_url as plain text through
 * a chooser titled with the message title. title and shareUrl are read from the intent in
 * onInitListeners, and the title also becomes the screen title.
 */
package com.garnorio.ccpay.app;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.app.base.BaseTitleFragmentActivity;
import com.garnorio.ccpay.ui.WebViewFragment;
import com.garnorio.ccpay.widget.actionbar.menu.ActionbarMenuImageView;
import com.garnorio.ccpay.widget.actionbar.menu.ActionbarMenuItem;

/**
 * 打开系统消息
 */
public class SystemMsgItemActivity extends BaseTitleFragmentActivity {

	private WebViewFragment contentFragment;
	
	private String title;
	private String shareUrl;
	
	@Override
	protected final String getLayoutName() {
		return "layout_framelayout";
	}

	/**
	 * Left empty, so this screen sets up no loading views.
	 */
	@Override
	protected final void initLoadingViews() {
		
	}
	
	@Override
	protected final void onBeforeSetContent() {
		super.onBeforeSetContent();
		
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		contentFragment = new WebViewFragment();
		WebViewFragment baseFragment = contentFragment;
		baseFragment.setUrl(getIntent().getStringExtra("url"));
		// The fragment gets its url and context before the transaction adds it.
		baseFragment.onContextAttached(mContext);
		transaction.add(getIdResource("layout_framelayout"), baseFragment);
		
		transaction.commit();
	}

	@Override
	public final void onActionbarReady() {
		super.onActionbarReady();
		
		ActionbarMenuImageView shareMenuImageView = (ActionbarMenuImageView) CommonUtils.inflateView(mContext, getLayoutResource("layout_actionbar_menu_icon"));
		shareMenuImageView.setImageResource(getDrawableResource("lion_icon_share"));
		
		setActionbarMenus(new ActionbarMenuItem[]{shareMenuImageView});
	}

	@Override
	public final void onActionbarItemClick(int id) {
		// The item id is not checked because the share icon is the only menu item.
		super.onActionbarItemClick(id);
		
		//分享链接
		Intent shareIntent = new Intent();
		
		shareIntent.setAction(Intent.ACTION_SEND);
		//添加文字
		shareIntent.putExtra(Intent.EXTRA_TEXT, shareUrl);
		shareIntent.setType("text/plain");
		// createChooser makes the system show the app picker each time, even if the user has set a
		// default app for sharing text.
		startActivity(Intent.createChooser(shareIntent, title));
	}

	@Override
	protected final void onInitListeners() {
		super.onInitListeners();
		
		title = getIntent().getStringExtra("title");
		shareUrl = getIntent().getStringExtra("share_url");

		setTitle(title);
	}
	
	@Override
	protected final void onReleaseTitleContent() {
		contentFragment = null;
	}
}
