/*
 * Lets the user edit the nickname. setNickname stores the current name; initViews fills it into
 * the input with the cursor at the end and opens the keyboard after a delay. The submit and close
 * listeners read nickname and listener from this dialog, and dismiss clears the listener so a
 * closed dialog reports nothing.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.InputViews;

public class UpdateNicknameDialog extends BaseDialog{
	
	/** 当前用户的昵称 */
	String nickname;
	/** 接收回调对象 */
	TextInputListener listener;
	
	public UpdateNicknameDialog(Context mContext) {
		super(mContext);
	}
	
	/** 设置当前用户的昵称 */
	public UpdateNicknameDialog setNickname(String nickname){
		// Null or empty input is stored as "", so later code can call trim on the stored nickname.
		if(TextUtils.isEmpty(nickname)){
			nickname = "";
		}
		this.nickname = nickname;
		return this;
	}
	
	public UpdateNicknameDialog setListener(TextInputListener listener){
		this.listener = listener;
		return this;
	}
	

	@Override
	protected int getLayoutId() {
		return R.layout.lion_dlg_update_nickname;
	}

	@Override
	public void initViews(View layout) {
        // 设置界面属性
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		// 昵称输入框
		EditText inputView = (EditText) layout.findViewById(R.id.lion_dlg_input_nickname);
		// 清除昵称按钮
		ImageView clearButton = (ImageView) layout.findViewById(R.id.lion_dlg_input_clear);
		InputViews.bindClearButton(clearButton, inputView);
        InputViews.bindClearVisibility(clearButton, inputView);
        InputViews.bindDefaultTextColor((TextView) inputView);
		
		// 设置默认昵称并选中默认昵称
		if(!TextUtils.isEmpty(nickname)){
			inputView.setText(nickname);
			// Selecting from length to length puts the cursor after the last character without
			// highlighting any text; for a four-letter name both ends are 4.
			inputView.setSelection(nickname.length(),nickname.length());
		}
		
		// 延迟显示键盘
		postDelayed(new ShowKeyboardRunnable(this,inputView), 500L);
		
		// 确定按钮
		TextView commitView = (TextView) layout.findViewById(R.id.lion_dlg_sure);
		commitView.setOnClickListener(new NicknameSureListener(this,inputView));
		
		// 关闭
		TextView closeView = (TextView) layout.findViewById(R.id.lion_dlg_close);
		closeView.setOnClickListener(new NicknameCloseListener(this));

	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		listener = null;
	}





}
