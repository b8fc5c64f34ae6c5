/*
 * Runs the account cancellation request screen for the user passed in the intent.
 * initContentLayout finds the form fields, adds the first image slot, fills the reason choices and
 * wires the buttons. It also registers with PhotoCapture and UserInfoManager, and
 * onReleaseContentResources removes both registrations. Picked images arrive in onFileSelected,
 * which accepts files up to 5 MB and then adds another slot, up to three in all.
 */
package com.garnorio.ccpay.app;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.text.Html;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garnorio.ccpay.app.base.BaseLoadingFragmentActivity;
import com.garnorio.ccpay.bean.UserInfo2;
import com.garnorio.ccpay.observer.UserInfoListener;
import com.garnorio.ccpay.observer.UserInfoManager;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.ActivityDestroyListener;
import com.garnorio.ccpay.util.PhotoCapture;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.ccpay.widget.AddImageView;
import com.garnorio.ccpay.widget.GameFeeView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 注销页面
 */
public class ApplyDeleteActivity extends BaseLoadingFragmentActivity implements
		UserInfoListener, ActivityDestroyListener {

	/** 客户信息对象 */
	UserInfo2 user;

	/**
	 * Calls the base listener setup first, then sets the screen title.
	 */
	@Override
	protected void initListeners() {
		super.initListeners();
		setTitle("账号注销申请");
	}

	/** 账号 */
	private TextView accountText;
	/** 申请原因选择 */
	TextView reasonChoiceText;
	/** 申请原因输入框 */
	EditText reasonEdit;
	/** 手机号码输入框 */
	EditText bindingPhoneEdit;
	/**
	 * Three fee views laid out in the form; they are looked up here but not filled in this class.
	 */
	GameFeeView fee1View, fee2View, fee3View;
	/** 图片父容器 */
	LinearLayout imageLayout;
	/** 选中的图片 */
	AddImageView addImageView;
	/** 短信手机号码输入框 */
	EditText smsPhoneEdit;
	/**
	 * Radio group for where the account came from; only looked up in this class.
	 */
	RadioGroup fromGroup;

	@Override
	protected int getLayoutId() {
		return R.layout.lion_activity_ccpay_apply_delete;
	}

	@Override
	protected void initContentLayout() {
		// The intent must carry a UserInfo2 under "EXTRA_NAME_USER", because user.username is read
		// a few lines below.
		user = (UserInfo2) getIntent().getSerializableExtra(
				"EXTRA_NAME_USER");
		accountText = (TextView) findViewById(R.id.lion_activity_cancel_account_account);
		reasonChoiceText = (TextView) findViewById(R.id.lion_activity_cancel_account_choice_apply_reason);
		reasonEdit = (EditText) findViewById(R.id.lion_activity_cancel_account_apply_reason);
		fromGroup = (RadioGroup) findViewById(R.id.lion_activity_cancel_account_from);
		bindingPhoneEdit = (EditText) findViewById(R.id.lion_activity_cancel_account_binding_phone);
		smsPhoneEdit = (EditText) findViewById(R.id.lion_activity_cancel_account_sms_phone);
		fee1View = (GameFeeView) findViewById(R.id.lion_activity_cancel_account_fee_1);
		fee2View = (GameFeeView) findViewById(R.id.lion_activity_cancel_account_fee_2);
		fee3View = (GameFeeView) findViewById(R.id.lion_activity_cancel_account_fee_3);
		imageLayout = (LinearLayout) findViewById(R.id.lion_activity_cancel_account_image_layout);

		// 添加图片选项
		addImageItem();
		TextView noteText = (TextView) findViewById(R.id.lion_activity_cancel_account_tip);
		noteText.setText(Html
				.fromHtml(getString(R.string.lion_text_user_cancel_account_tip)));

		String format = "注销账号：" + user.username;
		accountText.setText(format);

		List<String> reasonDatas = new ArrayList<String>();
		reasonDatas.add("打算戒游戏了");
		reasonDatas.add("账号申请太多");
		reasonDatas.add("其他");
		reasonChoiceText
				.setOnClickListener(new ReasonClickListener(this, reasonDatas));

		// Opens an example tip dialog; the submit listener below gets this activity, from which it
		// can read the form fields.
		findViewById(R.id.lion_activity_cancel_account_example)
				.setOnClickListener(new TipDialogClickListener(this));
		findViewById(R.id.lion_activity_cancel_account_apply)
				.setOnClickListener(new SubmitClickListener(this));

		// Registers for picked files and user-info updates; each registration has a matching
		// removal in onReleaseContentResources.
		PhotoCapture.getInstance().addListener(this);
		UserInfoManager.getInstance().addListener(this);
	}

	@Override
	protected void onReleaseContentResources() {
		// Undoes both registrations from initContentLayout, so the singletons stop calling back
		// into this activity.
		PhotoCapture.getInstance().removeListener(this);
		UserInfoManager.getInstance().removeListener(this);
	}

	@Override
	public void onClose() {
		finish();
	}

	/**
	 * 添加图片
	 */
	final void addImageItem() {
		// Caps the row at three picker views; once three exist, later calls add nothing.
		if (imageLayout.getChildCount() >= 3) return;
		// 添加选择按钮
		AddImageView image = new AddImageView(this);
		image.setOnDeleteClickListener(new ImageRemoveListener(this));
		image.setOnAddClickListener(new ImagePickListener(this,image));

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Right margin of 17 dp, converted to pixels for the current screen density, spaces the
		// pickers apart.
		layoutParams.setMargins(0, 0, CommonUtils.dpToPx(this, 17), 0);
		image.setLayoutParams(layoutParams);

		imageLayout.addView(image);

	}

	@Override
	public void onFileSelected(File file) {
		// Does nothing until addImageView points at a picker view, and ignores a null file.
		if (addImageView == null || file == null)
			return;
		// The limit is 5 × 1024 × 1024 = 5,242,880 bytes. A file of exactly that size is accepted,
		// and one byte more shows the toast instead.
		if (file.length() <= 5 * 1024 * 1024) {
			addImageView.setImage(file);
			addImageView.setImageRealPath(file.getAbsolutePath());
			// After a file fills a slot, a new empty slot is offered, subject to the three-view
			// cap.
			addImageItem();
		} else {
			ToastUtil.showShortToast(this,"图片不能超过5M哦！");
		}
	}

}
