/*
 * Builds a password-change dialog with a notice line containing a highlighted span, three password
 * fields each bound to a visibility toggle and the default text colour, a submit button handled by
 * PasswordSureListener and a close view. The result reaches the caller through the
 * PwdInputCallback given to setListener, which the submit listener reads from the package-private
 * field.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.InputViews;

public class UpdatePasswordDialog extends BaseDialog {

	// 接收密码修改结果回调
	PwdInputCallback listener;

	public UpdatePasswordDialog(Context mContext) {
		super(mContext);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.lion_dlg_update_password;
	}

	public UpdatePasswordDialog setListener(PwdInputCallback listener) {
		this.listener = listener;
		return this;
	}

	/**
	 * Clearing FLAG_ALT_FOCUSABLE_IM lets the three password fields take soft-keyboard input.
	 */
	@Override
	public void initViews(View layout) {
		// 清除 FLAG_ALT_FOCUSABLE_IM
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		// 初始密码提示框
		TextView noticeView = (TextView) layout.findViewById(R.id.lion_dlg_input_notice);
		// 设置界面展示值
		SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
		// The colour covers exactly the appended digits: the prefix is 12 characters and the
		// digits are 6, so the span runs from 12 to 18, end excluded.
		String prefix = "一键注册的账号初始密码为";
		int start = 0;
		start = prefix.length();
		stringBuilder.append(prefix);
		String content = "123456";
		int startIndex = start;
		int endIndex = start + content.length();
		stringBuilder.append(content);
		// 设置颜色
		stringBuilder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.lion_common_basic_red)),
				startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		// SPAN_INCLUSIVE_EXCLUSIVE does not extend the span over text inserted at its end, so this
		// suffix stays uncoloured.
		stringBuilder.append("，未修改的用户请及时修改。");
		noticeView.setText(stringBuilder);


		// 输入密码框
		EditText oldPasswordInput = (EditText) layout.findViewById(R.id.lion_dlg_input_old_pwd);
		View oldIamgeView = layout.findViewById(R.id.lion_dlg_input_scan_old_pwd);
		InputViews.bindPasswordToggle(oldIamgeView, oldPasswordInput);
		InputViews.bindDefaultTextColor((TextView) oldPasswordInput);

		// 新密码框
		EditText newPasswordInput = (EditText) layout.findViewById(R.id.lion_dlg_input_new_pwd);
		ImageView newImageView = (ImageView) layout.findViewById(R.id.lion_dlg_input_scan_new_pwd);
		InputViews.bindPasswordToggle(newImageView, newPasswordInput);
		InputViews.bindDefaultTextColor((TextView) newPasswordInput);

		// 确认密码框
		EditText secondPasswordInput = (EditText) layout.findViewById(R.id.lion_dlg_input_second_pwd);
		ImageView scanSecondImage = (ImageView) layout.findViewById(R.id.lion_dlg_input_scan_second);
		InputViews.bindPasswordToggle(scanSecondImage, secondPasswordInput);
		InputViews.bindDefaultTextColor((TextView) secondPasswordInput);

		// 修改密码按钮
		View sureView = layout.findViewById(R.id.lion_dlg_sure);
		// The fields are passed in old, new, confirm order, which is the order
		// PasswordSureListener validates them in.
		sureView.setOnClickListener(new PasswordSureListener(this,oldPasswordInput,newPasswordInput,secondPasswordInput));

		// 关闭对话框
		layout.findViewById(R.id.lion_dlg_close).setOnClickListener(new UpdatePhoneDismissListener(this));

	}
}
