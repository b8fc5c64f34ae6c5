/*
 * Shows the user's profile screen: account, nickname, phone, real-name auth status and SDK
 * version, plus an entry for applying to delete the account. onContextReady fires a ProfileRequest
 * whose UserInfoCallback receives the result, and it is rerun whenever onRefresh or
 * onAuthStateChanged is called. Listeners added in initContentLayout are removed in
 * onReleaseContentResources, and touches are ignored until touchEnabled becomes true.
 */
package com.garnorio.ccpay.app;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.TextView;

import com.garnorio.ccpay.api.ProfileRequest;
import com.garnorio.ccpay.app.base.BaseLoadingFragmentActivity;
import com.garnorio.ccpay.bean.UserAuthInfo;
import com.garnorio.ccpay.bean.UserInfo2;
import com.garnorio.ccpay.callback.ResultCallback;
import com.garnorio.ccpay.observer.AuthListener;
import com.garnorio.ccpay.observer.AuthRefreshManager;
import com.garnorio.ccpay.observer.AuthStatusManager;
import com.garnorio.ccpay.observer.PhoneBindListener;
import com.garnorio.ccpay.observer.UserInfoListener;
import com.garnorio.ccpay.observer.UserInfoManager;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.sdk.SDK;
import com.garnorio.ccpay.view.item.NoticeView;
import com.garnorio.ccpay.view.item.UserItemView;

/**
 * 用户中心
 */
public class UserCenterActivity extends BaseLoadingFragmentActivity implements
		ResultCallback, UserInfoListener, AuthListener, PhoneBindListener {

	private NoticeView accountView;
	private UserItemView nickNameView;
	private UserItemView authView;
	private UserItemView phoneView;
	private UserItemView updatePwdView;
	
	/**
	 * Starts false, so dispatchTouchEvent drops every touch until other code in the package sets
	 * it.
	 */
	boolean touchEnabled = false;
	UserInfo2 userInfo;

	@Override
	protected int getLayoutId() {
		return R.layout.lion_activity_ccpay_my_center;
	}

	@Override
	protected void initBase() {
		super.initBase();
	}

	@Override
	protected void initListeners() {
		super.initListeners();

		setTitle(R.string.lion_text_user_center);
	}

    @Override
	protected void initContentLayout() {
		accountView = (NoticeView) findViewById(R.id.lion_activity_ccpay_my_center_account);
		nickNameView = (UserItemView) findViewById(R.id.lion_activity_ccpay_my_center_nick_name);
		authView = (UserItemView) findViewById(R.id.lion_activity_ccpay_my_center_auth);
		phoneView = (UserItemView) findViewById(R.id.lion_activity_ccpay_my_center_phone);
		updatePwdView = (UserItemView) findViewById(R.id.lion_activity_ccpay_my_center_update_pwd);

		// These three items receive this activity as their loading-dialog action; the links are
		// cleared on release.
		nickNameView.setOnDlgLoadingAction(this);
		phoneView.setOnDlgLoadingAction(this);
		updatePwdView.setOnDlgLoadingAction(this);

		TextView version = (TextView) findViewById(R.id.lion_activity_ccpay_my_center_version);
		version.setText("V" + SDK.getInstance().getSdkVersionName());

		//ApplyDelete
		findViewById(R.id.lion_activity_ccpay_my_center_apply_delete)
				.setOnClickListener(new UserCenterClickListener(this));

		// Registering here pairs with the removals in onReleaseContentResources, so the singleton
		// managers stop calling back once the activity is released.
		UserInfoManager.getInstance().addListener(this);
		AuthStatusManager.getInstance().addListener(this);
		AuthRefreshManager.getInstance().addListener(this);
	}

	@Override
	protected int getLoadingLayoutId() {
		return R.id.lion_activity_ccpay_my_center;
	}

	@Override
	protected void onContextReady(Context context) {
		super.onContextReady(context);
		// 获取用户信息
		new ProfileRequest(mContext, new UserInfoCallback(this)).execute();
	}

	// 显示用户信息
	protected void showUserInfo(UserInfo2 userInfo) {		
		// An empty nickname leaves the item's current description unchanged, whereas an empty
		// phone shows the unbound text.
		if (!TextUtils.isEmpty(userInfo.nickName)) {
			nickNameView.setDesc(userInfo.nickName);
		}
		if (!TextUtils.isEmpty(userInfo.phone)) {
			phoneView.setDesc(userInfo.phone);
		} else {
			Resources resources = getResources();
			phoneView.setDesc(resources.getString(R.string.lion_text_unbind));
		}
		// Auth status comes from the SDK's shared UserAuthInfo, not from the profile: "auth_ing"
		// shows in progress, either success flag shows success, "auth_fail" shows failure, and any
		// other value, including null, shows not verified.
		UserAuthInfo authInfo = SDK.getInstance().getEntityAuthBean();
		if ("auth_ing".equals(authInfo.userAuthFlag)) {
			authView.setDesc("认证中");
		} else if ("auth_sucess_adult".equals(authInfo.userAuthFlag)
				|| "auth_sucess_teenage".equals(authInfo.userAuthFlag)) {
			authView.setDesc("认证成功");
		} else if ("auth_fail".equals(authInfo.userAuthFlag)) {
			authView.setDesc("认证失败");
		} else {
			authView.setDesc("未认证");
		}
		// A new click listener is attached on each call, replacing the previous one.
		authView.setOnClickListener(new UserCenterActionListener(this));
		accountView.setDesc(userInfo.username);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The && short-circuits, so while touchEnabled is false the event never reaches the view
		// hierarchy and false is returned.
		return touchEnabled && super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onReleaseContentResources() {

		if (nickNameView != null) {
			nickNameView.setOnDlgLoadingAction(null);
			nickNameView = null;
		}

		if (phoneView != null) {
			phoneView.setOnDlgLoadingAction(null);
			phoneView = null;
		}

		if (updatePwdView != null) {
			updatePwdView.setOnDlgLoadingAction(null);
			updatePwdView = null;
		}

		UserInfoManager.getInstance().removeListener(this);
		AuthStatusManager.getInstance().removeListener(this);
		AuthRefreshManager.getInstance().removeListener(this);
	}

	@Override
	public void onClose() {
		finish();
	}

	@Override
	public void onRefresh() {
		// Both refresh paths reuse onContextReady, which issues a fresh ProfileRequest.
		onContextReady(mContext);
	}

	@Override
	public void onAuthStateChanged() {
		onContextReady(mContext);
	}

}
