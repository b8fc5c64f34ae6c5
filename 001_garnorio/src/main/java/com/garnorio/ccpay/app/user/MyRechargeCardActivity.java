/*
 * Collects a recharge-card type, face value, card number and password, and submits them against
 * the transaction number from the launching intent. It then polls whether the order has been paid.
 * The intent's card data is a JSON array that becomes the type list. Choosing a type refills the
 * value grid and clears any earlier value choice. Submitting sends a card-recharge request whose
 * callback holds this activity. Each message with what 0 sends one paid-state query, up to the
 * intent's request count, and then the result 204 is reported. Leaving by back or goBack reports
 * 203.
 */
package com.garnorio.ccpay.app.user;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.ccpay.app.base.BaseTitleFragmentActivity;
import com.garnorio.ccpay.bean.NumberGroupBean;
import com.garnorio.ccpay.e.b.f.request.CheckOrderPaidRequest;
import com.garnorio.ccpay.e.b.f.request.CardRechargeRequest;
import com.garnorio.ccpay.observer.PayResultDispatcher;
import com.garnorio.ccpay.util.InputViews;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.ccpay.widget.tags.OnTypeItemClickListener;
import com.garnorio.ccpay.widget.tags.OnValueItemClickListener;
import com.garnorio.ccpay.widget.tags.UserRechargeCardTypeGridView;
import com.garnorio.ccpay.widget.tags.UserRechargeCardValueGridView;
import com.garnorio.pay.sdk.user.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 充值卡充值
 * 
 */
public class MyRechargeCardActivity extends BaseTitleFragmentActivity implements OnTypeItemClickListener,OnValueItemClickListener{
	/** 类型列表 */
	private UserRechargeCardTypeGridView typeGridView;
	/** 金额布局 */
	private UserRechargeCardValueGridView valueGridView;
	/** 卡号输入框 */
	private EditText cardNoEdit;
	/** 密码输入框 */
	private EditText pwdEdit;
	/** 提交按钮 */
	private TextView submitButton;
	/** 清空卡号按钮 */
	private ImageView cardNoClear;
	/** 清空密码按钮 */
	private ImageView pwdClear;
	/** 充值卡类型列表 */
	private List cardValueList;
	/** 充值动作的唯一标示 */
	private String transactionNo;
	/** 充值类型 */
	private String cardType;
	/** 充值金额 */
	private String selectedValueId;
	/** 轮询次数 */
	private int requestTimes;

	@Override
	protected int getLayoutId() {
		return R.layout.lion_activity_user_recharge_card;
	}

	@Override
	protected void initLoadingLayout() {
		typeGridView = (UserRechargeCardTypeGridView) findViewById(R.id.lion_activity_user_recharge_card_type_grid);
		valueGridView = (UserRechargeCardValueGridView) findViewById(R.id.lion_activity_user_recharge_card_value_grid);
		
		// Both grids call back into this activity, so type taps reach onTypeSelected and value
		// taps reach onValueSelected.
		typeGridView.setOnTypeItemClick(this);
		valueGridView.setOnValueItemClick(this);
		
		cardNoEdit = (EditText) findViewById(R.id.lion_activity_user_recharge_card_no);
		cardNoClear = (ImageView) findViewById(R.id.lion_activity_user_recharge_card_no_clear);
		pwdEdit = (EditText) findViewById(R.id.lion_activity_user_recharge_card_pwd);
		pwdClear = (ImageView) findViewById(R.id.lion_activity_user_recharge_card_pwd_clear);
		submitButton = (TextView) findViewById(R.id.lion_activity_user_recharge_card_btn);
		// Submit clicks go to onClick, which runs the base handling first and then validates.
		submitButton.setOnClickListener(this);

		// Each clear button is bound to its own field, both to clear it and for its visibility.
		InputViews.bindClearButton(cardNoClear, cardNoEdit);
		InputViews.bindClearVisibility(cardNoClear, cardNoEdit);
		
		InputViews.bindClearButton(pwdClear, pwdEdit);
		InputViews.bindClearVisibility(pwdClear, pwdEdit);
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		setTitle(R.string.lion_text_recharge_card);
		// The "tn" extra is used by both the recharge request and every poll. request_times
		// defaults to 0 when it is absent, and then the first poll message gives up at once.
		transactionNo = getIntent().getStringExtra("tn");
		requestTimes = getIntent().getIntExtra("request_times", 0);
		String cardDataStr = getIntent().getStringExtra("card_data");
		// If card_data is missing or is not valid JSON, the exception is swallowed. Any entries
		// parsed before the failing element stay in the list.
		cardValueList = new ArrayList<>();
		try {
			JSONArray array = new JSONArray(cardDataStr);
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				NumberGroupBean bean = new NumberGroupBean(object);
				cardValueList.add(bean);
			}
		} catch (Exception e) {
		}
		// The type grid gets the parsed list, and type 0 is then selected to fill the value grid.
		// With an empty list, onTypeSelected does nothing, so cardType stays null.
		typeGridView.setEntityRechargeCardValueBean(cardValueList);
		onTypeSelected(0);
	}

	@Override
	public void onTypeSelected(int position) {
		// An out-of-range position leaves the current type and value unchanged.
		if (cardValueList != null && cardValueList.size() > position) {
			NumberGroupBean bean = (NumberGroupBean) cardValueList.get(position);
			cardType = bean.code;
			// The value is cleared so that a face value picked under the previous type is not sent
			// with the new type's code.
			selectedValueId = null;
			valueGridView.setEntityRechargeCardValueBean(bean.numberList);
		}
	}

	@Override
	public void onValueSelected(String value) {
		// The string from the value grid is stored as it is and later sent as the value id.
		selectedValueId = value;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Fields are checked in order: card number first, then password. Each empty field shows a
		// long toast and stops before any request.
		if (v.getId() == submitButton.getId()) {
			String cardNo = cardNoEdit.getText().toString();
			if (TextUtils.isEmpty(cardNo)) {
				ToastUtil.showLongToast(mContext, getString(R.string.lion_toast_card_number_is_null));
				return;
			}
			
			String cardPwd = pwdEdit.getText().toString();
			if (TextUtils.isEmpty(cardPwd)) {
				ToastUtil.showLongToast(mContext, getString(R.string.lion_toast_card_pwd_is_null));
				return;
			}
			
			submitRecharge(cardNo, cardPwd);
		}
	}

	/**
	 * 提交充值信息到服务器
	 */
	private void submitRecharge(String cardNo, String cardPwd) {
		// onError receives the paying-dialog text before the request is sent.
		onError(getString(R.string.lion_dlg_user_recharge_card_pay));
		// The type and value ids are sent as currently held, together with the transaction number,
		// the card number and password, and the method name.
		new CardRechargeRequest(mContext, transactionNo, cardType, selectedValueId, cardNo, cardPwd, "v3.payment.rechargecardPay", new RechargeCardSubmitCallback(this)).request();
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Only messages with what 0 take part in polling.
		if (0 == msg.what) {
			// For example, with requestTimes 3, messages 1 to 3 raise requestCount to 1, 2 and 3,
			// and each sends a query. The fourth message finds 3 >= 3, so it closes the screen and
			// reports 204.
			if (requestCount >= requestTimes) {
				onCancel();
				finish();
				PayResultDispatcher.getInstance().onPayResult(204);
			} else {
				requestCount ++;
				queryPayResult();
			}
		}
	}
	
	/**
	 * Starts at 0 for each instance and is never reset in this class, so it counts every poll for
	 * the activity's lifetime.
	 */
	int requestCount;
	
	/**
	 * 获取支付结果
	 */
	private void queryPayResult() {
		// Each query gets a fresh callback that holds this activity.
		new CheckOrderPaidRequest(mContext, transactionNo, new RechargeCardPayCallback(this)).request();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();		
		// 203 is reported after the base back handling, the same as in goBack, so both ways of
		// leaving give the same result.
		PayResultDispatcher.getInstance().onPayResult(203);
	}

	@Override
	public void goBack() {
		super.goBack();		
		PayResultDispatcher.getInstance().onPayResult(203);
	}

	@Override
	protected void onReleaseLoadingResources() {
		// Listeners are cleared before the references are dropped, so grids and buttons stop
		// calling back into this activity.
		if (typeGridView != null) {
			typeGridView.setOnTypeItemClick(null);
			typeGridView.removeAllViews();
			typeGridView = null;
		}
		if (valueGridView != null) {
			valueGridView.setOnValueItemClick(null);
			valueGridView.removeAllViews();
			valueGridView = null;
		}
		cardNoEdit = null;
		pwdEdit = null;
		if (submitButton != null) {
			submitButton.setOnClickListener(null);
			submitButton = null;
		}
		if (cardNoClear != null) {
			cardNoClear.setOnClickListener(null);
			cardNoClear = null;
		}
		if (pwdClear != null) {
			pwdClear.setOnClickListener(null);
			pwdClear = null;
		}
		if (cardValueList != null) {
			cardValueList.clear();
			cardValueList = null;
		}
	}

	
}
