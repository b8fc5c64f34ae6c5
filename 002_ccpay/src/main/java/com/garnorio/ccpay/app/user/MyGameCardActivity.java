/*
 * Collects a game card's type, face value, number and password, submits a card payment for the
 * order in the "tn" extra, then polls the order status a bounded number of times. onInitListeners
 * parses the "card_data" JSON array into NumberGroup entries, each with a code, a name and a
 * numbers list of CardValueInfo. typeIndex and moneyIndex point into that list and are changed
 * from the choice dialog's listener through the public static accessors. Submitting builds a
 * CardRechargeRequest from the selected codes. Each later handleMessage call with what 0 sends one
 * CheckOrderPaidRequest until retryCount reaches requestTimes.
 */
package com.garnorio.ccpay.app.user;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.app.base.BaseTitleFragmentActivity;
import com.garnorio.ccpay.dialog.CardSelectListener;
import com.garnorio.ccpay.dialog.GameCardChoiceDialog;
import com.garnorio.ccpay.e.b.f.request.CardRechargeRequest;
import com.garnorio.ccpay.e.b.f.request.CheckOrderPaidRequest;
import com.garnorio.ccpay.observer.PayResultDispatcher;
import com.garnorio.ccpay.model.CardValueInfo;
import com.garnorio.ccpay.model.NumberGroup;
import com.garnorio.ccpay.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/** 点卡支付 */
public class MyGameCardActivity extends BaseTitleFragmentActivity {
	
	private EditText cardNumberEt;
	private EditText pwdEt;
	private ImageView pwdClearIv;
	private TextView commitBtn;
	
	private LinearLayout typeChoiseLayout, moneyChoiseLayout;
	private TextView typeTv, moneyTv;
	
	// 传递过来的数据
	private String payTn;
	/**
	 * Upper bound on order-status queries, read from the request_times extra; it is 0 when the
	 * extra is absent, so the first poll message gives up at once.
	 */
	private int requestTimes;
	/**
	 * Raw list of NumberGroup parsed from card_data; the dialog reads it through getCardList, and
	 * it is set to null on release.
	 */
	private List cardList;
	
	/** 当前选择的点卡类型 */
	private int typeIndex = 0;
	// 当前选择的点卡面值
	private int moneyIndex = 0;
	/**
	 * Kept so dismissDialog can close the dialog currently shown and detach its listener.
	 */
	private GameCardChoiceDialog cardSelectDialog;
	
	/** 请求点卡支付的任务 */
	CardRechargeRequest payTask;
	/** 轮询查询订单的任务 */
	CheckOrderPaidRequest queryTask;
	
	/**
	 * Status queries sent so far; handleMessage compares it with requestTimes, and resetRetryCount
	 * sets it back to 0.
	 */
	int retryCount = 0;

	@Override
	protected final void initLoadingViews() {
		// Views are looked up by resource name at runtime, through ToastUtils.getResourceId or
		// getIdResource, rather than through generated ids.
		cardNumberEt = (EditText) findViewById(ToastUtils.getResourceId(mContext, "activity_card_number_et", "id"));
		pwdEt = (EditText) findViewById(ToastUtils.getResourceId(mContext, "dlg_edit_account_pwd", "id"));
		pwdClearIv = (ImageView) findViewById(ToastUtils.getResourceId(mContext, "dlg_iv_clear_pwd", "id"));
		commitBtn = (TextView) findViewById(ToastUtils.getResourceId(mContext, "activity_game_card_commit", "id"));
		
		typeChoiseLayout = (LinearLayout) findViewById(getIdResource("activity_game_card_type_choise"));
		moneyChoiseLayout = (LinearLayout) findViewById(getIdResource("activity_game_card_money_choise"));
		typeTv = (TextView) findViewById(getIdResource("activity_game_card_type_tv"));
		moneyTv = (TextView) findViewById(getIdResource("activity_game_card_money_tv"));
		
		// 设置点击事件
		typeChoiseLayout.setOnClickListener(this);
		moneyChoiseLayout.setOnClickListener(this);
		commitBtn.setOnClickListener(this);
		// 初始化编辑框相关
		CommonUtils.bindClickListener(pwdClearIv, pwdEt);
		CommonUtils.bindTextWatcher(pwdClearIv, pwdEt);
	}

	@Override
	protected final String getLayoutName() {
		return "activity_game_card_pay";
	}

	@Override
	protected final void onInitListeners() {
		super.onInitListeners();
		setTitle("点卡支付");
		payTn = getIntent().getStringExtra("tn");
		requestTimes = getIntent().getIntExtra("request_times", 0);

		String data = getIntent().getStringExtra("card_data");

		// 处理接受到的数据
		cardList = new ArrayList();
		try {
			JSONArray array = null;
			// A missing or malformed card_data string throws here and is swallowed below, leaving
			// cardList empty or holding only the groups parsed before the failure.
			array = new JSONArray(data);
			for (int i = 0; i < array.length(); i++) {
				NumberGroup bean = new NumberGroup(array.getJSONObject(i));
				cardList.add(bean);
			}
		} catch (Exception e) {
		}
		
		// cardList was just created, so only the empty case applies: the toast is skipped if the
		// activity is already finishing, and the screen closes.
		if (cardList == null || cardList.size() <= 0) {
			if(!isFinishing()) {
				ToastUtils.showShortToast(mContext, "获取点卡支付方式失败");
			}
			finish();
		} else {
			// 将默认的数据显示再控件上
			if (!TextUtils.isEmpty(((NumberGroup)cardList.get(typeIndex)).name)) {
				typeTv.setText(((NumberGroup)cardList.get(typeIndex)).name);
				if (!TextUtils.isEmpty(((CardValueInfo)((NumberGroup)cardList.get(typeIndex)).numbers.get(moneyIndex)).name)) {
					moneyTv.setText(((CardValueInfo)((NumberGroup)cardList.get(typeIndex)).numbers.get(moneyIndex)).name);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int vId = v.getId();
		// Clicks are told apart by view id; the type and value rows open the same dialog with
		// different arguments.
		if(vId == commitBtn.getId()) {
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
			//计算关键数据
			String cardCode = ((NumberGroup)cardList.get(typeIndex)).code;
			String cardValue = ((CardValueInfo)((NumberGroup)cardList.get(typeIndex)).numbers.get(moneyIndex)).code;
			showLoading("正在进行点卡支付,请稍候");
			// The method string "v3.payment.gamecardPay" is what separates this request from the
			// recharge-card payment, which uses the same request class.
			payTask = new CardRechargeRequest(mContext, payTn, cardCode, cardValue, cardNumber, pass, "v3.payment.gamecardPay", new PayQueryCallback(this));
			payTask.send();
		} else if (vId == typeChoiseLayout.getId()) {
			// 显示选择点卡类型的dialog
			showSelectDialog(-1, "请选择点卡类型");
			
		} else if (vId == moneyChoiseLayout.getId()) {
			//显示选择点卡面值的dialog
			showSelectDialog(typeIndex, "请选择点卡面值");
		}
	}
	
	/**
	 * 显示选择框
	 * @param parentPosition 点卡类型的位置，-1 表示选择点卡类型
	 * @param title 标题
	 */
	private void showSelectDialog(int parentPosition, String title) {
		cardSelectDialog = new GameCardChoiceDialog(this);
		cardSelectDialog.setData(cardList, parentPosition);
		cardSelectDialog.setTitle(title);
		// The listener gets parentPosition so it can tell a type choice (-1) from a value choice
		// within the group at that index.
		cardSelectDialog.setOnChoiceListener(new CardSelectListener(this, parentPosition));
		cardSelectDialog.show();
	}
	
	/** 关闭dialog */
	private void dismissDialog() {
		if (cardSelectDialog != null) {
			cardSelectDialog.dismiss();
			// The listener is detached before the reference is dropped, so the dismissed dialog no
			// longer holds this activity.
			cardSelectDialog.setOnChoiceListener(null);
			cardSelectDialog = null;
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
			// Example: with requestTimes 3, messages one to three each send a query, and the
			// fourth finishes the screen and reports 204.
			retryCount++;
			queryTask = new CheckOrderPaidRequest(mContext, payTn, new GameCardPayCallback(MyGameCardActivity.this));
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
		// Releases tasks and card data and closes any open dialog.
		payTask = null;
		queryTask = null;
		cardList = null;
		dismissDialog();
	}

	// 供回调类访问的方法
	public static List getCardList(MyGameCardActivity activity) {
		// Static accessors let callback classes in other packages, such as the dialog listener,
		// read and change this activity's selection state.
		return activity.cardList;
	}

	/**
	 * Only the type index changes here. moneyIndex still indexes the newly chosen group's numbers,
	 * so callers switching type must keep it in range.
	 */
	public static void setTypeIndex(MyGameCardActivity activity, int typeIndex) {
		activity.typeIndex = typeIndex;
	}

	public static TextView getTypeTextView(MyGameCardActivity activity) {
		return activity.typeTv;
	}

	public static int getTypeIndex(MyGameCardActivity activity) {
		return activity.typeIndex;
	}

	public static void setMoneyIndex(MyGameCardActivity activity, int moneyIndex) {
		activity.moneyIndex = moneyIndex;
	}

	public static TextView getMoneyTextView(MyGameCardActivity activity) {
		return activity.moneyTv;
	}

	public static int getMoneyIndex(MyGameCardActivity activity) {
		return activity.moneyIndex;
	}

	public static void dismissSelectDialog(MyGameCardActivity activity) {
		activity.dismissDialog();
	}

	/**
	 * Package-private helpers for the payment callbacks in this package, which reset polling and
	 * clear finished tasks.
	 */
	static void resetRetryCount(MyGameCardActivity activity) {
		activity.retryCount = 0;
	}

	static void clearPayTask(MyGameCardActivity activity) {
		activity.payTask = null;
	}

	static void clearQueryTask(MyGameCardActivity activity) {
		activity.queryTask = null;
	}
}
