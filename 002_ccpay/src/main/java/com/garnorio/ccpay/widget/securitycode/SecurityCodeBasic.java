/*
 * Turns a TextView into a send-code button with a one-second countdown. A click that passes
 * CommonUtils.validatePhone on the attached phone field disables clicks, posts the first tick and
 * calls the subclass hook checkPhone. handleMessage then counts down and finally restores the idle
 * label and clickability.
 */
package com.garnorio.ccpay.widget.securitycode;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.util.WeakHandler;

public abstract class SecurityCodeBasic extends TextView implements View.OnClickListener {
    private String idleText;
    private TextView phoneEditText;
    /**
     * Seconds left, and 60 while idle. Counting 60 down to 0 shows 61 labels, one per second,
     * before the reset branch runs at -1.
     */
    private long countdown = 60;
    private Handler mHandler = new WeakHandler(this);
    /**
     * 点击获取验证码且手机号校验通过后调用
     */
    protected abstract void checkPhone();

    public SecurityCodeBasic(Context context, AttributeSet attrs) {
        super(context, attrs);
        idleText = "获取验证码";
        setText(idleText);
        setOnClickListener(this);
    }

    /**
     * Attaching a field also cancels any running countdown: countdown -1 plus an immediate tick
     * take the reset branch.
     */
    public void setPhoneEt(TextView phonEt) {
        phoneEditText = phonEt;
        countdown = -1;
        CommonUtils.removeMessages(mHandler);
        sendTick();
    }

    protected void handleMessage(Message msg) {
        if (countdown >= 0) {
            setText(String.format("剩余%s秒", countdown));
            CommonUtils.postMessageDelayed(mHandler, 1, 1000);
            countdown--;
        } else {
            countdown = 60;
            setClickable(true);
            setText(idleText);
        }
    }

    private void sendTick() {
        CommonUtils.postMessageDelayed(mHandler, 1, 0);
    }

    @Override
    public final void onClick(View v) {
        if (phoneEditText != null && CommonUtils.validatePhone(phoneEditText)) {
            setClickable(false);
            sendTick();
            phoneEditText.getText().toString();
            checkPhone();
        }
    }
}
