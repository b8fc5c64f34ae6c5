/*
 * Wraps an inflated two-field form for a game name and an amount spent, checks that both are
 * filled in or both left blank, and joins them into one string. Run validateInput before
 * getContent, since getContent returns null for a half-filled form without warning the user.
 */
package com.garnorio.ccpay.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.ccpay.sdk.R;

/**
 * 收集消耗的游戏及金额
 */
public class GameFeeView extends LinearLayout {

	/** 消耗的游戏名称 */
	private EditText gameNameEdit;
	/** 消耗的游戏金额 */
	private EditText gameFeeEdit;

	public GameFeeView(Context context) {
		super(context);
		init();
	}

	public GameFeeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Both constructors route here, so the two EditText fields are set as soon as the view is
	 * built; the layout must contain both ids for the later getText calls to work.
	 */
	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.lion_layout_game_fee, this);
		gameNameEdit = (EditText) findViewById(R.id.lion_layout_game_fee_game_name);
		gameFeeEdit = (EditText) findViewById(R.id.lion_layout_game_fee_game_fee);
	}

	/**
	 * 验证输入的有效性,同时有游戏名称和游戏金额,或者同时为空才算有效
	 */
	public boolean validateInput() {
		String gameName = gameNameEdit.getText().toString().trim();
		String gameFee = gameFeeEdit.getText().toString().trim();
		// Only a half-filled form is rejected; two blank fields count as valid.
		if (!TextUtils.isEmpty(gameName) || !TextUtils.isEmpty(gameFee)) {
			if (TextUtils.isEmpty(gameName)) {
				ToastUtil.showShortToast(getContext(), "请输入消费的游戏名称");
				return false;
			}
			if (TextUtils.isEmpty(gameFee)) {
				ToastUtil.showShortToast(getContext(), "请输入" + gameName + " 的消费金额");
				return false;
			}
		}
		return true;
	}

	/**
	 * 获得编辑的内容
	 */
	public String getContent() {
		String gameName = gameNameEdit.getText().toString().trim();
		String gameFee = gameFeeEdit.getText().toString().trim();
		if (TextUtils.isEmpty(gameName) || TextUtils.isEmpty(gameFee)) {
			return null;
		}
		StringBuilder builder = new StringBuilder();
		// Name and amount are joined with no separator, so name "A" and amount "30" give "A30元".
		builder.append(gameName).append(gameFee).append("元");
		return builder.toString();
	}
}
