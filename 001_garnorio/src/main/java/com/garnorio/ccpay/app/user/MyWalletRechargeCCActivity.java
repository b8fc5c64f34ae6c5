/*
 * Builds a recharge form with four parts: preset amounts from a server response, a free-amount
 * field, a target account that can be changed in a dialog, and rebate text. Submitting validates
 * the selection, passes an auth gate, and creates a recharge order for the amount and the account
 * text shown. The gate is set from the SDK auth info at start. When auth is required, the first
 * submit opens the auth screen instead of ordering. Then either the auth listener or the cancel
 * path in onActivityResult resubmits. The activity registers with AuthRefreshManager at start and
 * unregisters on release.
 */
package com.garnorio.ccpay.app.user;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garnorio.ccpay.app.base.BaseLoadingFragmentActivity;
import com.garnorio.ccpay.bean.AmountItem;
import com.garnorio.ccpay.bean.RechargeInfo;
import com.garnorio.ccpay.bean.UserAuthInfo;
import com.garnorio.ccpay.dialog.ChangeRechargeAccountDialog;
import com.garnorio.ccpay.api.CheckAccountRequest;
import com.garnorio.ccpay.e.b.f.request.RechargeFormRequest;
import com.garnorio.ccpay.e.b.f.request.CreateRechargeOrderRequest;
import com.garnorio.ccpay.observer.AuthListener;
import com.garnorio.ccpay.observer.AuthRefreshManager;
import com.garnorio.ccpay.sdk.SDK;
import com.garnorio.ccpay.util.AppConfig;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.ccpay.help.AccountNavigator;
import com.garnorio.pay.sdk.user.R;

import java.util.List;

/**
 * 充值
 * 
 */
public class MyWalletRechargeCCActivity extends BaseLoadingFragmentActivity implements AuthListener {
	/** 内容布局，放置自定义金额输入框 */
	private ViewGroup amountContainer;
	/** 放置可供选择的金额的布局 */
	private ViewGroup amountGrid;
	/** 提示用户能兑换的数量 */
	private TextView noticeText;
	/** 必须支付的金额 */
	private TextView payAmountText;
	/** 提交按钮 */
	private TextView submitButton;
	/** 充值优惠布局 */
	private ViewGroup activityLayout;
	/** 充值优惠标题 */
	private TextView activityTitleText;
	/** 充值优惠内容 */
	private TextView activityContent;
	TextView accountText;
	/** 改变支付账号 */
	private TextView accountChangeText;
	private TextView tipText;
	/** 当前被选中的项目 */
	View selectedView;
	ChangeRechargeAccountDialog accountDialog;

	@Override
	protected void initBase() {
		super.initBase();
		// This registration pairs with removeListener in onReleaseContentResources.
		AuthRefreshManager.getInstance().addListener(this);

		UserAuthInfo info = SDK.getInstance().getEntityAuthBean();
		// Auth is required when there is no auth info, or when app auth is required and user auth
		// has failed. Otherwise the flag is false.
		authRequired = (info == null || (info.isAppAuthRequired() && info.isUserAuthFailed()));
	}

	@Override
	protected int getLayoutId() {
		return R.layout.lion_activity_user_wallet_cc_recharge;
	}

	@Override
	protected int getLoadingLayoutId() {
		return R.id.lion_activity_user_wallet_cc_recharge_content;
	}

	@Override
	protected void initContentLayout() {
		amountContainer = (ViewGroup) findViewById(R.id.lion_activity_user_wallet_cc_recharge_content_layout);
		amountGrid = (ViewGroup) findViewById(R.id.lion_activity_user_wallet_cc_recharge_gridlayout);
		noticeText = (TextView) findViewById(R.id.lion_activity_user_wallet_cc_recharge_notice);
		payAmountText = (TextView) findViewById(R.id.lion_activity_user_wallet_cc_recharge_value);
		submitButton = (TextView) findViewById(R.id.lion_activity_user_wallet_cc_recharge_btn);
		activityLayout = (ViewGroup) findViewById(R.id.lion_activity_user_wallet_cc_recharge_activity_layout);
		activityTitleText = (TextView) findViewById(R.id.lion_activity_user_wallet_cc_recharge_activity_title);
		activityContent = (TextView) findViewById(R.id.lion_activity_user_wallet_cc_recharge_activity_content);
		
		accountChangeText = (TextView) findViewById(R.id.lion_activity_account_change_tv);
		accountText = (TextView) findViewById(R.id.lion_activity_account_tv);
		submitButton.setOnClickListener(this);
		accountChangeText.setOnClickListener(this);
	}

	@Override
	protected void initListeners() {
		setTitle(R.string.lion_text_recharge);
	}

	@Override
	protected void onContextReady(Context context) {
		super.onContextReady(context);
		// The form request is sent once the context is ready, and its callback holds this
		// activity.
		new RechargeFormRequest(mContext, new WalletRechargeCCCallback(this)).request();
	}

	/**
	 * 显示所有信息
	 * 
	 * @param bean
	 */
	void showRechargeInfo(RechargeInfo bean) {
		// 充值率
		if (!TextUtils.isEmpty(bean.rechargeRateDesc)) {
			// The rate line is set only when its description is non-empty; otherwise the layout's
			// text stays.
			noticeText.setText(getString(R.string.lion_text_recharge_num, bean.rechargeRateDesc));
		}
		// 选项
		List amounts = bean.amountList;
		// Each item's position is passed along so the first preset becomes the initial selection.
		for (int i = 0, c = amounts.size(); i < c; i++) {
			AmountItem userCenterRechargeAmountBean = (AmountItem) amounts.get(i);
			addAmountItem(i, amountGrid, userCenterRechargeAmountBean.name, userCenterRechargeAmountBean.code);
		}

		// The free-amount field goes into amountContainer after the presets, not into the grid.
		addOtherAmountInput();
		
		accountText.setText(bean.userName);
		
		// 优惠
		boolean showActivity = !TextUtils.isEmpty(bean.rebateRule);
		String title = getString(R.string.lion_text_recharge_activity_explain);
		showActivityInfo(showActivity, title, bean.rebateRule);
	}

	/**
	 * 增加一个选项
	 * 
	 * @param parent
	 * @param text
	 * @param value
	 */
	private void addAmountItem(int index, ViewGroup parent, String text, String value) {
		TextView itemView = (TextView) CommonUtils.inflateView(mContext, R.layout.lion_layout_recharge_num);
		itemView.setText(text);
		// The tag holds the item's code and the text holds its display name. Submitting sends the
		// tag, not the text.
		itemView.setTag(value);
		itemView.setOnClickListener(new WalletAmountClickListener(this, text));
		// Index 0 is preselected and its name is shown as the amount to pay, so a submit without
		// any tap uses the first preset.
		if (0 == index) {
			selectedView = itemView;
			//控制选择框背景
			updateSelection(true);
			showMustPay(text);
		}
		parent.addView(itemView);
	}
	
	final void showMustPay(String amount){
		// The pay label, a full-width colon, and the amount.
		payAmountText.setText(getString(R.string.lion_text_recharge_must_pay) + "：" + amount);
	}
	
	/**
	 * 增加自定义金额输入框
	 */
	private void addOtherAmountInput() {
		EditText amountInput = (EditText) CommonUtils.inflateView(mContext, R.layout.lion_layout_recharge_input_num);
		amountInput.setHint(getString(R.string.lion_text_recharge_other_money));
		// The free-amount field has focus, touch and text listeners, each holding this activity.
		amountInput.setOnFocusChangeListener(new WalletFocusListener(this, amountInput));
		amountInput.setOnTouchListener(new WalletTouchListener(this));
		// 设置文本改变时的监听
		amountInput.addTextChangedListener(new WalletAmountWatcher(this));
		amountContainer.addView(amountInput);
	}
	

	
	/**
	 * 控制选择项的选中状态
	 * 
	 * @param isSelect
	 */
	void updateSelection(boolean isSelect) {
		// Nothing happens when nothing is selected. requestFocus is called whether the view is
		// being selected or cleared.
		if (selectedView != null) {
			selectedView.setFocusable(isSelect);
			selectedView.setFocusableInTouchMode(isSelect);
			selectedView.requestFocus();
			selectedView.setSelected(isSelect);
		}
	}

	/**
	 * 展示优惠信息
	 * 
	 * @param show
	 * @param title
	 * @param content
	 */
	private void showActivityInfo(boolean show, String title, String content) {
		// Either shows or collapses the rebate block.
		activityLayout.setVisibility(show ? View.VISIBLE : View.GONE);
		activityTitleText.setText(title);
		activityContent.setText(content);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == submitButton.getId()) {
			// EditText extends TextView, so both the presets and the free field pass this check. A
			// null selection does nothing.
			if (selectedView instanceof TextView) {
				submitAmount();
			}
		}else if (id == accountChangeText.getId()){
			showAccountDialog();
		}
	}
	
	private void showAccountDialog() {
		// Any open dialog is dismissed first, so at most one exists at a time.
		dismissAccountDialog();
		accountDialog = new ChangeRechargeAccountDialog(mContext);
		// The dialog starts with the account currently shown.
		accountDialog.setAccount(accountText.getText().toString().trim());
		accountDialog.setListener(new WalletPayResultListener(this));
		accountDialog.show();
	}
	
	private void dismissAccountDialog(){
		if(accountDialog != null){
			accountDialog.dismiss();
			accountDialog = null;
		}
	}

	
	/**
	 * Set in initBase and cleared by onAuthStateChanged. While it is true and authPassed is false,
	 * createOrder opens the auth screen instead of ordering.
	 */
	private boolean authRequired;
	/**
	 * Lets exactly one order through after the auth screen is canceled, because createOrder resets
	 * it.
	 */
	private boolean authPassed =false;
	
	@Override
	public void onAuthStateChanged() {
		// After auth passes, the flag is cleared and the current selection is resubmitted without
		// another tap. The real-name screen tells of it twice (its submit callback, then its OK
		// result): only the first resubmits.
		if (!authRequired) {
			return;
		}
		authRequired = false;
		submitAmount();
	}
	
	/**
	 * 提交选项
	 */
	private void submitAmount() {
		TextView amountText = ((TextView) selectedView);
		String amount = "";
		// The free field's text is parsed as a whole number. For example, "12a" fails and shows
		// the enter-a-number toast.
		if (amountText instanceof EditText) {
			amount = amountText.getText().toString();
			int number = 0;
			try {
				number = Integer.parseInt(amount);
			} catch (Exception ignored) {
				ToastUtil.showLongToast(mContext, getString(R.string.lion_toast_user_recharge_input_number));
				return;
			}
		} else {
			Object valueTag = amountText.getTag();
			// A preset without a tag shows the choose-one toast.
			if (valueTag == null) {
				ToastUtil.showLongToast(mContext, getString(R.string.lion_toast_user_recharge_choice_one));
				return;
			}
			amount = amountText.getTag().toString();
		}
		int cost=0;
		try {
			// This second parse covers presets whose tag is not an integer: cost stays 0 and the
			// too-small toast shows. For example, "0" gives too small, while "50" reaches
			// createOrder("50").
			cost =  Integer.parseInt(amount);
		} catch (Exception ignored) {
		}
		if(cost <1){
			ToastUtil.showLongToast(mContext, getString(R.string.lion_toast_user_recharge_number_too_small));
			return;
		}
		createOrder(amount);
	}

	/**
	 * 提交充值信息到服务器
	 * @param amount 充值的金额
	 */
	public void createOrder(String amount) {
		// When auth is required and not bypassed, the auth screen opens and no order is made.
		if (!authPassed && authRequired) {
			AccountNavigator.startAuth(this);
			return;
		}
		// Resetting here limits a bypass to a single order.
		authPassed=false;
		// When the environment string contains "test", the validated amount is replaced with
		// "0.01".
		if (AppConfig.environment.contains("test")) {
			amount = "0.01";
		}
		onError(getString(R.string.lion_dlg_get_order_info));
		// The account is the trimmed text shown on screen, so a change made through the dialog
		// applies only once that text is updated.
		new CreateRechargeOrderRequest(mContext, amount,accountText.getText().toString().trim(),new WalletPayCallback(this)).request();
	}

	final void checkAccount(String userName) {
		onError(getString(R.string.lion_dlg_user_recharge_check_account));
		// The request carries the user name, and the callback gets both this activity and that
		// name.
		new CheckAccountRequest(mContext, userName, new AccountCheckCallback(this, userName)).request();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For request code 1296, OK is forwarded to AuthRefreshManager. A cancel while app auth is needed
		// and user auth failed sets authPassed and resubmits once.
		if (requestCode == AccountNavigator.REQUEST_CODE_USER_AUTH && resultCode == RESULT_OK) {
			AuthRefreshManager.getInstance().notifyAuthStateChanged();
		} else if (requestCode == AccountNavigator.REQUEST_CODE_USER_AUTH && resultCode == RESULT_CANCELED) {
			UserAuthInfo info = SDK.getInstance().getEntityAuthBean();
			if (info != null && info.isAppAuthNeeded() && info.isUserAuthFailed()) {
				authPassed = true;
				submitAmount();
				return;
			}
		}
	}
	
	

	@Override
	protected void onReleaseContentResources() {
		// Unregistering first stops the manager from calling back into a released activity.
		AuthRefreshManager.getInstance().removeListener(this);
		
		// Dismissing the dialog here keeps it from outliving the activity.
		dismissAccountDialog();
		
		if (amountContainer != null) {
			amountContainer.removeAllViews();
			amountContainer = null;
		}
		if (amountGrid != null) {
			amountGrid.removeAllViews();
			amountGrid = null;
		}
		if (tipText != null) {
			tipText.setOnClickListener(null);
			tipText = null;
		}
		payAmountText = null;
		if (submitButton != null) {
			submitButton.setOnClickListener(null);
			submitButton = null;
		}
		if (activityLayout != null) {
			activityLayout.removeAllViews();
			activityLayout = null;
		}
		activityTitleText = null;
		activityContent = null;
	}

}
