/*
 * A text button whose label, style and click action follow a GiftBean's btnStatus: reserve, take
 * (directly or through a points exchange dialog), copy the code, or grab a code. Clicks start a
 * GiftRequest carrying a GiftBindPhoneCallback built on this button; the result returns through
 * onRequestResult, which shows a dialog, moves the bean to its next status and tells the
 * GiftListener so the owning row re-renders. setEntityGiftBean must be called before any click,
 * since handleClick reads the held bean.
 */
package com.garnorio.ccpay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.bean.GiftBean;
import com.garnorio.ccpay.callback.GiftListener;
import com.garnorio.ccpay.dialog.BindPhoneDialog;
import com.garnorio.ccpay.dialog.GiftBookingDialog;
import com.garnorio.ccpay.dialog.GiftCodeDialog;
import com.garnorio.ccpay.dialog.GiftExchangeDialog;
import com.garnorio.ccpay.request.api.GiftRequest;
import com.garnorio.ccpay.util.AppConfigUtils;
import com.garnorio.ccpay.util.ButtonStyler;
import com.garnorio.ccpay.util.DateUtil2;
import com.garnorio.pay.sdk.welfare.R;

public class GiftOperationBtn extends TextView implements View.OnClickListener {

    protected GiftBean giftBean;
    protected GiftListener listener;

    BindPhoneDialog loadingDialog;

    public GiftOperationBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEntityGiftBean(GiftBean giftBean, GiftListener giftListener) {
        // Re-enabled first so a button disabled by an earlier not-yet-open bean becomes clickable
        // again when rebound.
        setEnabled(true);

        if (giftBean == null) {
            return;
        }
        listener = giftListener;
        this.giftBean = giftBean;
        setOnClickListener(this);

        // A status outside these branches keeps the previous label and style.
        if (giftBean.btnStatus.equals("booked")) {
            // 已经预约
            setText(R.string.lion_text_btn_booked);
            ButtonStyler.applyBookedStyle(this, getContext());
        } else if (giftBean.btnStatus.equals("booking")) {

            setText(R.string.lion_text_btn_booking);
            ButtonStyler.applyActiveStyle(this, getContext());
        } else if (giftBean.btnStatus.equals("take")) {
            // A take that costs points shows the cost, e.g. exchangePoint 50 shows "50积分".
            if (giftBean.hasExchangePoint()) {
                setText(giftBean.exchangePoint + "积分");
            } else {
                // 可以领号
                setText(R.string.lion_text_btn_take);
            }
            ButtonStyler.applyActiveStyle(this, getContext());

        } else if (giftBean.btnStatus.equals("taked")) {
            // 已经领取，可复制
            setText(R.string.lion_text_btn_copy);
            ButtonStyler.applyCopyStyle(this, getContext());
        } else if (giftBean.btnStatus.equals("amoy")
                || giftBean.btnStatus.equals("isamoy")) {
            // 抢号
            setText(R.string.lion_text_btn_for_code);
            ButtonStyler.applyActiveStyle(this, getContext());
        }

        // Runs after the status branch, so for every status but "taked" it overrides the label and
        // style set above and leaves the button disabled.
        if (!giftBean.btnStatus.equals("taked") && giftBean.isAllowTaoActive()) {
            // 允许淘号 但是未开始
            setBackgroundResource(R.drawable.lion_common_gray_round_nor);
            setTextColor(getResources().getColorStateList(R.color.lion_common_text_gray));
            setText(R.string.lion_text_btn_for_will_code);
            setEnabled(false);
        }

    }

    @Override
    public void onClick(View v) {
        handleClick();
    }

    public void handleClick() {

        // "booking", "take" without points and "amoy" send requests named by the method string;
        // "taked" and "isamoy" only copy the code; "booked" does nothing.
        if (giftBean.btnStatus.equals("booking")) {
            // 预约
            requestByType("v3.giftbag.booking");
        } else if (giftBean.btnStatus.equals("take")) {
            if (giftBean.hasExchangePoint()) {
                // Point-cost takes go through the exchange dialog first, which gets a
                // GiftOperationTakeClickListener wrapping this button.
                GiftExchangeDialog dialog = new GiftExchangeDialog(getContext(), giftBean, new GiftOperationTakeClickListener(this));
                dialog.show();
            } else {
                requestByType("v4.giftbag.v4Take");
            }
        } else if (giftBean.btnStatus.equals("taked") || giftBean.btnStatus.equals("isamoy")) {
            // 复制礼包码
            AppConfigUtils.copyToClipboard(getContext(), giftBean.code);
        } else if (giftBean.btnStatus.equals("amoy")) {
            // 发起抢号
            requestByType("v3.giftbag.amoy");
        }
    }

    /**
     * Sends an empty phone number; requestGift can be called directly when a number is known.
     */
    final void requestByType(String method) {
        requestGift(method, "");
    }

    final void requestGift(String method, String msisdn) {
        GiftRequest request = new GiftRequest(getContext(), giftBean.giftId, msisdn, method, new GiftBindPhoneCallback(this));
        request.execute();
    }

    /**
     * Dismisses and drops the held dialog if there is one, so a second call does nothing.
     */
    public void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * The status is read before it is changed: a "booking" result becomes "booked", a "take"
     * result stores the returned code and becomes "taked", while "booked" skips straight to the
     * listener.
     */
    final void onRequestResult(GiftBean result) {

        if (!giftBean.btnStatus.equals("booked")) {
            if (giftBean.btnStatus.equals("booking")) {
                // booking
                showBookingDialog();
                giftBean.btnStatus = "booked";

            } else if (giftBean.btnStatus.equals("take")) {
                // take
                GiftCodeDialog dialog = new GiftCodeDialog(getContext(),
                        getResources().getString(R.string.lion_text_gift_take_content), result.code,
                        getResources().getString(R.string.lion_text_gift_take_success));
                dialog.show();
                giftBean.code = result.code;
                giftBean.btnStatus = "taked";
            }
        }

        // "amoy" keeps its status and only stores the returned code; since the block above never
        // sets "amoy", the two blocks never both run for one call.
        if (giftBean.btnStatus.equals("amoy")) {

            GiftCodeDialog dialog = new GiftCodeDialog(getContext(),
                    getResources().getString(R.string.lion_text_gift_for_code_content), result.code,
                    getResources().getString(R.string.lion_text_gift_for_code_success));
            dialog.show();
            giftBean.code = result.code;
        }

        // The listener is notified after every result, even when no branch applied.
        if (listener != null) {
            listener.onGiftUpdated(giftBean);
        }

    }

    private void showBookingDialog() {
        GiftBookingDialog dialog = new GiftBookingDialog(getContext(), DateUtil2.formatBookingTime(giftBean.publishDatetime));
        dialog.show();
    }

}
