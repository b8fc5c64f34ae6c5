/*
 * Checks the trimmed nickname against length limits and against the current nickname. Only when
 * every check passes does it hide the keyboard and hand the name to the dialog's listener.
 */
package com.garnorio.ccpay.dialog;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.view.View;
import android.widget.EditText;

import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.ToastUtil;

/**
 * 昵称修改对话框中确定按钮事件的监听器
 */
class NicknameSureListener implements View.OnClickListener {

	final EditText input;
	final UpdateNicknameDialog dialog;
	NicknameSureListener(UpdateNicknameDialog dialog,EditText input){
		this.dialog = dialog;
		this.input = input;
	}
	

	@Override
	public void onClick(View v) {
		// The name is trimmed before every check, so the accepted length is 2 to 15 chars: "  ab
		// " becomes "ab" and passes, while a 16-char name shows the too-long toast.
		String nickname = input.getText().toString().trim();
		// 检验合法性
		if(nickname.length()>15){
			ToastUtil.showLongToast(dialog.mContext, dialog.mContext.getString(R.string.lion_toast_nick_name_too_long));
			input.setTextColor(-2933442);
			return;
		}
		if(nickname.length()<2){
			ToastUtil.showLongToast(dialog.mContext, dialog.mContext.getString(R.string.lion_toast_nick_name_too_small));
			input.setTextColor(-2933442);
			return;
		}
		// Because the current nickname is also trimmed, a name that differs only by surrounding
		// spaces counts as unchanged; each failed check recolours the text and returns without
		// calling the listener.
		if(nickname.equals(dialog.nickname.trim())){
			ToastUtil.showLongToast(dialog.mContext, dialog.mContext.getString(R.string.lion_toast_nick_name_no_update));
			input.setTextColor(-2933442);
			return;
		}
		
		// 隐藏键盘
		CommonUtils.hideKeyboard(dialog.mContext, input);
		if(dialog.listener != null){
			dialog.listener.onNickNameEntered(nickname);
		}

	}
}
