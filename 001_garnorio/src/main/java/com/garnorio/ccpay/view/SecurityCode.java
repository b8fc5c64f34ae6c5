/*
 * Text view that requests an SMS verification code and then counts down before allowing another
 * request. A click checks the phone view, disables this view, sends a SendPhoneSmsRequest and
 * posts an immediate countdown message. Each message shows the seconds left and reposts itself a
 * second later until the count drops below zero, which re-enables the view. onDraw outlines a
 * pill, red when enabled and grey when disabled.
 */
package com.garnorio.ccpay.view;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.api.SendPhoneSmsRequest;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.WeakHandler;
import com.garnorio.ccpay.util.InputViews;

/**
 * 获取验证码的视图
 */
public class SecurityCode extends TextView implements View.OnClickListener {

	/** 等待时间 */
	private long waitTime = 60;
	/**
	 * Stroke-only paint for the rounded outline; its colour is chosen on each draw from the
	 * enabled state.
	 */
	private Paint paint = new Paint();

	private RectF rect;

	private float radius;
	/** 输入电话的控件 */
	protected TextView phoneView;
	/** 电话 */
	private String phone;
	/** 倒计时消息处理器 */
	private Handler mHandler;

	public SecurityCode(Context context, AttributeSet ats) {
		super(context, ats);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(CommonUtils.dpToPx(context, 0.5f));
		rect = new RectF();
		waitTime = 60;
		this.setOnClickListener(this);
		// 初始化消息处理器
		mHandler = new WeakHandler(this);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (!this.isEnabled()) {
			paint.setColor(getResources().getColor(
					R.color.lion_color_999999));
		} else {
			paint.setColor(getResources().getColor(
					R.color.lion_common_basic_red));
		}
		
		canvas.drawRoundRect(rect, radius, radius, paint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width is forced to exactly 90 dp whatever the parent offers. The outline is inset by
		// 1 px, and the corner radius is half the height, which gives fully rounded ends.
		super.onMeasure(MeasureSpec.makeMeasureSpec(CommonUtils.dpToPx(this.getContext(), 90),
				MeasureSpec.EXACTLY), heightMeasureSpec);
		rect.left = 1;
		rect.top = 1;
		rect.right = getMeasuredWidth() - 1;
		rect.bottom = getMeasuredHeight() - 1;
		radius = getMeasuredHeight()/2;
	}

	public SecurityCode setPhoneView(TextView phoneView) {
		this.phoneView = phoneView;
		// 取消倒计时
		cancelCountdown();
		return this;
	}

	public SecurityCode setPhone(String phone) {
		this.phone = phone;
		return this;
	}

	protected void handleMessage(Message msg) {
		// Starting from 60, the label shows 60 down to 0, one value per second, and the reset
		// branch runs about 61 s after the first tick.
		if (waitTime >= 0) {
			setText(getResources().getString(R.string.lion_text_remaining_second, String.valueOf(waitTime)));
			// 设置下次定时
			CommonUtils.postMessageDelayed(mHandler, 1, 1000);
			waitTime--;
		} else {
			// 恢复初始值
			waitTime = 60;
			// 置为可点击
			setClickable(true);
			setEnabled(true);
			setText(R.string.lion_dlg_get_security_code);
		}
	}

	protected void scheduleCountdown(long delayTime) {
		CommonUtils.postMessageDelayed(mHandler, 1,delayTime );
	}

	protected void cancelCountdown() {
		// Only drops pending messages; waitTime and the enabled state are left as they are.
		CommonUtils.removeMessages(mHandler);
	}

	protected void setWaitTime(long alertStage) {
		this.waitTime = alertStage;
	}

	@Override
	public final void onClick(View v) {
		if (phoneView == null) {
			return;
		}
		if (!InputViews.validatePhone(phoneView)) {
			// 验证不通过
			return;
		}
		// 禁用按钮
		this.setClickable(false);
		this.setEnabled(false);
		// 获取验证码
		String phone = phoneView.getText().toString();
		// The request and countdown run only when a value was given through setPhone. That value
		// is passed as the first argument and the typed number as the second.
		if (!TextUtils.isEmpty(this.phone)) {
			// 请求验证码
			requestSecurityCode(this.phone, phone);
			// 发起倒计时
			scheduleCountdown(0);
		}
	}

	/** 请求获取验证码 */
	protected void requestSecurityCode(String fakePhone, String phone) {
		new SendPhoneSmsRequest(getContext(), fakePhone, phone,
				new VerificationCodeCallback(this, phone)).execute();
	}

}
