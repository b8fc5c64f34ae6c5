/*
 * Handles recharge-card payment. Two grid views pick a card type and a face value, two fields take
 * the card number and password, and submit sends a CardRechargeRequest for the "tn" order. The
 * parsed card_data list feeds the type grid. onCardTypeSelected loads the chosen group's numbers
 * into the value grid and clears cardValueId, which onValueSelected sets again. Status polling
 * runs through handleMessage with what 0: retryCount is counted against requestTimes, and the
 * callbacks reset or clear it through the static helpers.
 */
package com.garnorio.ccpay.app.user;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.ccpay.adapter.CardTypeSelectCallback;
import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.app.base.BaseTitleFragmentActivity;
import com.garnorio.ccpay.e.b.f.request.CardRechargeRequest;
import com.garnorio.ccpay.e.b.f.request.CheckOrderPaidRequest;
import com.garnorio.ccpay.observer.PayResultDispatcher;
import com.garnorio.ccpay.model.NumberGroup;
import com.garnorio.ccpay.util.ToastUtils;
import com.garnorio.ccpay.widget.tags.UserRechargeCardTypeGridView;
import com.garnorio.ccpay.widget.tags.UserRechargeCardValueGridView;
import com.garnorio.ccpay.widget.tags.ValueSelectListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/** 充值卡支付 */
public class MyRechargeCardActivity extends BaseTitleFragmentActivity implements CardTypeSelectCallback, ValueSelectListener {

	/**
	 * The type grid calls onCardTypeSelected, and the value grid calls onValueSelected.
	 */
	private UserRechargeCardTypeGridView typeGridView;
	private UserRechargeCardValueGridView valueGridView;

	// 点卡卡号和密码
	private EditText cardNumberEt;
	private EditText pwdEt;

	/** 清除卡号按钮 */
	private ImageView cardNumberClearIv;
	/** 清除密码按钮 */
	private ImageView pwdClearIv;
	/** 提交按钮 */
	private TextView submitBtn;

	// 传递过来的数据
	private List cardList;
	/**
	 * Order number from the "tn" extra, sent with both the payment and each status query.
	 */
	private String payTn;
	/**
	 * Maximum number of status queries; 0 when the extra is absent, so the first poll message ends
	 * the flow with 204.
	 */
	private int requestTimes;

	/**点卡类型*/
	private String cardTypeId;
	/**点卡面值*/
	private String cardValueId;

	/** 请求充值卡支付的任务 */
	CardRechargeRequest payTask;
	/** 轮询查询订单的任务 */
	CheckOrderPaidRequest queryTask;
	
	/**
	 * Queries sent so far; handleMessage compares it with requestTimes, and resetRetryCount sets
	 * it back to 0.
	 */
	int retryCount = 0;

	@Override
	protected final void initLoadingViews() {
		typeGridView = (UserRechargeCardTypeGridView) findViewById(ToastUtils.getResourceId(
				mContext, "activity_user_recharge_card_type_gridview", "id"));
		valueGridView = (UserRechargeCardValueGridView) findViewById(ToastUtils.getResourceId(
				mContext, "activity_user_recharge_card_value_gridview", "id"));
		
		// 设置选择监听器
		typeGridView.setOnTypeItemClick(this);
		// The activity listens to both grids, and onReleaseTitleContent detaches both listeners
		// again.
		valueGridView.setOnValueItemClick(this);
		
		// 获取输入框的实例
		cardNumberEt=(EditText) findViewById(ToastUtils.getResourceId(mContext,"activity_user_recharge_card_no","id"));
		cardNumberClearIv=(ImageView) findViewById(ToastUtils.getResourceId(
				mContext, "activity_user_recharge_card_no_clear", "id"));
		pwdEt=(EditText) findViewById(ToastUtils.getResourceId(mContext,"activity_user_recharge_card_pwd","id"));
		pwdClearIv=(ImageView) findViewById(ToastUtils.getResourceId(
				mContext, "activity_user_recharge_card_pwd_clear", "id"));
		submitBtn=(TextView) findViewById(ToastUtils.getResourceId(mContext,"activity_user_recharge_card_btn","id"));
		submitBtn.setOnClickListener(this);
		
		// 初始化输入框清除按钮相关
		CommonUtils.bindClickListener(cardNumberClearIv, cardNumberEt);
		CommonUtils.bindTextWatcher(cardNumberClearIv, cardNumberEt);
		
		// 初始化输入框清除按钮相关
		CommonUtils.bindClickListener(pwdClearIv, pwdEt);
		CommonUtils.bindTextWatcher(pwdClearIv, pwdEt);
	}

	@Override
	protected final String getLayoutName() {
		return "activity_user_recharge_card";
	}

	@Override
	protected final void onInitListeners() {
		super.onInitListeners();
		setTitle("充值卡支付");
		//接收传递过来的数据
		payTn = getIntent().getStringExtra("tn");
		requestTimes = getIntent().getIntExtra("request_times", 0);

		String data = getIntent().getStringExtra("card_data");

		// 处理接受到的数据
		cardList = new ArrayList();
		try {
			JSONArray array = null;
			// A missing or malformed card_data string throws and is swallowed, leaving cardList
			// empty or partly filled.
			array = new JSONArray(data);
			for (int i = 0; i < array.length(); i++) {
				NumberGroup bean = new NumberGroup(array.getJSONObject(i));
				cardList.add(bean);
			}
		} catch (Exception e) {
		}
		
		typeGridView.setEntitiyRechargeCardValueBean(cardList);
		// Selects the first type by default. With an empty list the guard in onCardTypeSelected
		// does nothing, so cardTypeId stays null.
		onCardTypeSelected(0);
	}
	
	//卡类型点击
	@Override
	public final void onCardTypeSelected(int position) {
		// Bounds check on the grid position, e.g. with three groups, position 3 is ignored and the
		// previous selection remains.
		if (cardList != null && cardList.size() > position) {
			NumberGroup bean = (NumberGroup) cardList.get(position);
			cardTypeId = bean.code;
			// Cleared so a value id from the previous group is never submitted with the new type;
			// it stays null until a value is picked.
			cardValueId = null;
			valueGridView.setEntitiyRechargeCardValueBean(bean.numbers);
		}
	}
	//选择卡面值后回调
	@Override
	public final void onValueSelected(String valueId) {
		this.cardValueId = valueId;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int vId = v.getId();
		// Only the submit button is wired to this listener here; the other clicks go to super.
		if(vId == submitBtn.getId()) {
			// 输入合法性验证
			String cardNumber = cardNumberEt.getText().toString();
			if (TextUtils.isEmpty(cardNumber)) {
				ToastUtils.showLongToast(mContext, "卡号不能为空~");
				return;
			}
			if (TextUtils.isEmpty(pwdEt.getText().toString())) {
				ToastUtils.showLongToast(mContext, "密码不能为空~");
				return;
			}
			String pass = pwdEt.getText().toString();
			showLoading("正在充值卡支付,请稍候");
			// Sends cardTypeId and cardValueId as they currently stand, under the method string
			// "v3.payment.rechargecardPay".
			payTask = new CardRechargeRequest(mContext, payTn, cardTypeId, cardValueId, cardNumber, pass, "v3.payment.rechargecardPay", new RechargeCardPayQueryCallback(this));
			payTask.send();
		} 
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 0) {
			// 查询支付结果
			if (retryCount >= requestTimes) {
				// 关闭正在显示的loadingview
				dismissLoading();
				// 关闭此Activity
				finish();
				PayResultDispatcher.getInstance().onPayResult(204);
				return;
			}
			// Example: with requestTimes 2, two messages send queries, and the third finishes the
			// screen and reports 204.
			retryCount++;
			queryTask = new CheckOrderPaidRequest(mContext, payTn, new RechargeCardPayCallback(this));
			queryTask.send();
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// 支付结果返回回调,用户取消支付
		PayResultDispatcher.getInstance().onPayResult(203);
	}
	
	@Override
	public final void closeActivity() {
		super.closeActivity();
		// 支付结果返回回调,用户取消支付
		PayResultDispatcher.getInstance().onPayResult(203);
	}

	@Override
	protected final void onReleaseTitleContent() {
		// Release detaches listeners and removes the grid children before nulling each field, so
		// the views stop referring back to this activity.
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
		
		cardNumberEt = null;
		pwdEt = null;
		
		if (submitBtn != null) {
			submitBtn.setOnClickListener(null);
			submitBtn = null;
		}
		if (cardNumberClearIv != null) {
			cardNumberClearIv.setOnClickListener(null);
			cardNumberClearIv = null;
		}
		if (pwdClearIv != null) {
			pwdClearIv.setOnClickListener(null);
			pwdClearIv = null;
		}
	}

	// 供回调类访问的方法
	static void resetRetryCount(MyRechargeCardActivity activity) {
		// Package-private, for the payment callbacks in this package.
		activity.retryCount = 0;
	}

	static void clearPayTask(MyRechargeCardActivity activity) {
		activity.payTask = null;
	}

	static void clearQueryTask(MyRechargeCardActivity activity) {
		activity.queryTask = null;
	}
}
