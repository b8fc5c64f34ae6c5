/*
 * Extends the recharge order screen with a privilege header holding a coupon row and a discount
 * row, shown only when the order supports either one. selectPrivilege records the active choice in
 * payMode and recomputes the amount shown as orderBean.payPrice minus couponAmount or
 * orderBean.discountPrice. A new coupon comes back through onActivityResult with request code 1
 * and is applied by updateCouponAmount. Paying first checks the channel against the active
 * privilege, then creates an order with CreateBuyOrderRequest. getOrderExt passes the coupon code
 * on only in coupon mode. A "ccplaypay" answer opens a CcpayCheckDialog, unless discount mode is
 * active.
 */
package com.garnorio.ccpay.app.user;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnorio.ccpay.bean.OrderBean;
import com.garnorio.ccpay.dialog.CcpayCheckDialog;
import com.garnorio.ccpay.dialog.NoticeDialog;
import com.garnorio.ccpay.request.api.OrderPriceTask;
import com.garnorio.ccpay.api.CreateBuyOrderRequest;
import com.garnorio.ccpay.util.DateUtil2;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.ccpay.j.prefs.AssistantPreferences;
import com.garnorio.ccpay.j.prefs.CcPayPreferences;
import com.garnorio.ccpay.util.span.ColorSizeSpan;
import com.garnorio.ccsdk.SdkOrderInfo;
import com.garnorio.pay.sdk.user.R;

import org.json.JSONObject;

/**
 * 订单支付界面，支持优惠券和消费折扣
 */
public class MyOrderCCSdkActivity extends MyOrderForRechargeCCActivity {

    /**
     * At most one confirm dialog is kept, because showCcPlayPayDialog dismisses the previous one
     * first.
     */
    private CcpayCheckDialog ccPlayPayDialog;

    /** 我们使用的优惠券编号，优惠券使用比较灵活，新建订单到关闭，都可以更换优惠券 */
    String previousCouponCode = "";
    /**
     * An empty string means no coupon is applied. previousCouponCode keeps the code that was
     * replaced by the latest coupon result.
     */
    String couponCode = "";
    /**
     * Deduction of the current coupon, set by updateCouponAmount and used whenever coupon mode is
     * selected.
     */
    private double couponAmount;
    /** 支付用途模式   0微币支付    1优惠折扣   2优惠券   我们这里默认微币支付 */
    int payMode = 0;
    /**
     * The payMode value from before the latest selectPrivilege call.
     */
    int lastPayMode = 0;

    /* ########### UI界面对应的元素 START ###########*/

    /** 优惠券布局 */
    private ViewGroup privilegeLayout;
    private ViewGroup headerCouponView;
    private ViewGroup couponLayout;
    TextView couponSelector;
    private TextView couponNumText;

    /** 折扣布局 */
    private ViewGroup discountLayout;
    TextView discountSelector;
    private TextView discountNumText;

    /* ########### UI界面对应的元素 END ###########*/

    /** 余额不足的提示对话框 */
    private NoticeDialog moneyNotEnoughDialog;

    @Override
    protected void initLoadingLayout() {
        super.initLoadingLayout();

        privilegeLayout = (ViewGroup) findViewById(R.id.lion_activity_user_order_info_privilege_layout);

        // 初始化优惠券布局
        headerCouponView = (ViewGroup) CommonUtils.inflateView(mContext, R.layout.lion_activity_order_info_header_coupon);
        // Index 0 places the header above any other children of privilegeLayout.
        privilegeLayout.addView(headerCouponView, 0);

        couponLayout = (ViewGroup) headerCouponView.findViewById(R.id.lion_activity_order_info_header_coupon_type_2_coupon_layout);
        couponSelector = (TextView) headerCouponView.findViewById(R.id.lion_activity_order_info_header_coupon_type_2_coupon_selector);
        couponNumText = (TextView) headerCouponView.findViewById(R.id.lion_activity_order_info_header_coupon_type_2_coupon_num);

        // 初始化折扣布局
        discountLayout = (ViewGroup) headerCouponView.findViewById(R.id.lion_activity_order_info_header_coupon_type_2_discount_layout);
        discountSelector = (TextView) headerCouponView.findViewById(R.id.lion_activity_order_info_header_coupon_type_2_discount_selector);
        discountNumText = (TextView) headerCouponView.findViewById(R.id.lion_activity_order_info_header_coupon_type_2_discount_num);

        // hasCoupon enables the coupon row and discounted the discount row. With neither, the header stays hidden
        // and no divider is added.
        if (!orderBean.hasCoupon && !orderBean.discounted) {
            headerCouponView.setVisibility(View.GONE);
        } else {
            showPrivilegeViews();
        }
    }

    /** 显示优惠券相关元素布局 */
    final void showPrivilegeViews() {
        TextView titleView = (TextView) findViewById(R.id.lion_activity_order_info_header_title);
        View couponLayoutLine = headerCouponView.findViewById(R.id.lion_activity_order_info_header_coupon_type_2_coupon_layout_line);
        View discountLayoutLine = headerCouponView.findViewById(R.id.lion_activity_order_info_header_coupon_type_2_discount_layout_line);

        // The amount row gets the selector background only when a privilege is offered.
        numLayout.setBackgroundResource(R.drawable.lion_common_white_2_gray_selector);

        // 添加一条分割线
        View dividersView = CommonUtils.inflateView(mContext, R.layout.lion_activity_order_info_privilege_dividers);
        privilegeLayout.addView(dividersView);
        headerCouponView.setVisibility(View.VISIBLE);

        // 当优惠券和折扣同时支持的话，需要特殊处理一下
        boolean isBoth = orderBean.hasCoupon && orderBean.discounted;

        SpannableStringBuilder titleBuilder = new SpannableStringBuilder();
        String privilegeNotice = getString(R.string.lion_text_wallet_order_privilege_notice_2);
        titleBuilder.append(privilegeNotice);

        if (isBoth) {
            ColorSizeSpan spanNotice = new ColorSizeSpan(getResources().getColor(R.color.lion_common_text_gray), CommonUtils.dpToPx(mContext, 12f));
            SpannableString str = new SpannableString(getString(R.string.lion_text_wallet_order_privilege_notice_3));
            str.setSpan(spanNotice, 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleBuilder.append(str);
        }

        titleView.setText(titleBuilder);

        // 同时支持优惠券和折扣时，在左侧显示单选图标
        couponSelector.setCompoundDrawablesWithIntrinsicBounds(isBoth ? R.drawable.lion_icon_radio_selector : 0, 0, 0, 0);

        // 设置优惠券选择的点击事件
        if (orderBean.hasCoupon) {
            couponLayout.setVisibility(View.VISIBLE);
            couponLayoutLine.setVisibility(View.VISIBLE);
            // The listener receives isBoth. The amount text gets its own listener only when both
            // privileges exist.
            couponLayout.setOnClickListener(new OrderSubmitClickListener(this, isBoth));
            if (isBoth) {
                couponNumText.setOnClickListener(new OrderPayClickListener(this));
            }
        }
        if (orderBean.discounted) {
            // discountRate is divided by 10 for display, so 85 shows as 8.5.
            discountNumText.setText(getString(R.string.lion_text_wallet_order_privilege_notice_4_discount, orderBean.discountPrice, orderBean.discountRate / 10.0F));
            discountLayout.setVisibility(View.VISIBLE);
            discountLayoutLine.setVisibility(View.VISIBLE);
            discountLayout.setOnClickListener(new OrderCheckClickListener(this));
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The amount row is always visible here. Supporting a discount preselects it, so the first
        // amount shown is payPrice minus discountPrice.
        numLayout.setVisibility(View.VISIBLE);
        numTitleText.setText(R.string.lion_text_recharge_must_pay);
        numText.setText(orderBean.payPrice);

        if (orderBean.discounted) {
            selectPrivilege(false, true);
        }
    }

    @Override
    protected void onContextReady(Context context) {
        // Queries the order's coupon and discount prices only when canPayByCcSdk allows it.
        if (canPayByCcSdk()) {
            // 获取订单能够使用的优惠券和消费优惠折扣的金额
            OrderPriceTask priceTask = new OrderPriceTask(mContext, orderBean.transactionNo, new OrderPriceCallback(this));
            priceTask.execute();
        }
    }

    @Override
    protected boolean isChannelBlocked(String payType) {
        // 判断充值卡是否支持游戏优惠券
        if ("rechargecard".equals(payType)) {
            // Card channels are refused only when a coupon code is set and the coupon row is
            // selected. Returning true blocks the channel after the toast.
            if (!TextUtils.isEmpty(couponCode) && couponSelector.isSelected()) {
                ToastUtil.showLongToast(mContext, getString(R.string.lion_toast_pay_and_coupon_not_support));
                return true;
            }
        } else if ("gamecard".equals(payType)) {
            if (!TextUtils.isEmpty(couponCode) && couponSelector.isSelected()) {
                ToastUtil.showLongToast(mContext, getString(R.string.lion_toast_pay_and_coupon_not_support));
                return true;
            }
        }
        return false;
    }

    @Override
    protected void payWithChannel(String payType) {
        // Discount mode together with "ccplaypay" is refused before any request is made.
        if (isInvalidOrder(payType)) {
            ToastUtil.showLongToast(mContext, getInvalidOrderMessage());
            return;
        }
        // 请求订单的跟踪号
        onError(getString(R.string.lion_dlg_get_order_info));
        requestOrderInfo(payType);
    }

    @Override
    protected boolean handleExtraPay(JSONObject jsonObject, String trackingNo, String payType) {
        // Every "ccplaypay" answer is consumed here, either refused in discount mode or parsed
        // into an OrderBean for the confirm dialog. Other types go to the parent's handleExtraPay.
        if ("ccplaypay".equals(payType)) {
            if (1 == payMode) {
                ToastUtil.showLongToast(mContext, getString(R.string.lion_toast_user_pay_discount_and_cc));
                return true;
            }
            OrderBean mPayOrder = new OrderBean(jsonObject);
            showCcPlayPayDialog(mPayOrder);
            return true;
        }
        return super.handleExtraPay(jsonObject, trackingNo, payType);
    }

    /** 根据本地记录判断是否请求订单的优惠信息 */
    private boolean canPayByCcSdk() {
        long recharge_cancel_last_time = AssistantPreferences.getInstance().getInspireCouponTime();
        // True only when a recharge cancel is recorded and the stored time does not fall on today.
        if (!DateUtil2.isToday(recharge_cancel_last_time) && CcPayPreferences.getInstance().hasRechargeCancel()) {
            return true;
        }
        return false;
    }

    /** 请求订单的跟踪号 */
    private void requestOrderInfo(String payType) {
        SdkOrderInfo orderInfo = new SdkOrderInfo();
        orderInfo.productId = productId;
        orderInfo.orderAmount = money;
        orderInfo.transactionNo = partnerTransactionNo;
        orderInfo.productTitle = mProductName;
        orderInfo.ext = productExt;
        // 请求订单
        CreateBuyOrderRequest payRequester = new CreateBuyOrderRequest(mContext, orderInfo.transactionNo, orderInfo.productId, orderInfo.orderAmount, new OrderCreateCallback(this, payType));
        payRequester.execute();
    }

    @Override
    protected boolean isDirectOrder() {
        return false;
    }

    /** 显示微币支付的确定界面 */
    private void showCcPlayPayDialog(OrderBean mPayOrder) {
        dismissCcPlayPayDialog();

        ccPlayPayDialog = new CcpayCheckDialog(mContext, mPayOrder, new OrderPayConfirmListener(this));
        ccPlayPayDialog.show();
    }

    /** 关闭金额不足的对话框 */
    final void dismissMoneyNotEnoughDialog() {
        if (moneyNotEnoughDialog != null) {
            moneyNotEnoughDialog.dismiss();
            moneyNotEnoughDialog = null;
        }
    }

    @Override
    public void onPayStarted(String message) {
        // Replaces any open dialog with one that shows the given message and offers recharging or
        // another way to pay.
        dismissMoneyNotEnoughDialog();
        moneyNotEnoughDialog = new NoticeDialog(mContext)
                .setTitle(getString(R.string.lion_text_money_not_enough))
                .setContent(message)
                .setCloseText(getString(R.string.lion_text_pay_other_way))
                .setSureText(getString(R.string.lion_text_recharge))
                .setSureListener(new OrderRechargeClickListener(this));
        moneyNotEnoughDialog.show();
    }

    /** 关闭微币支付的对话框 */
    private void dismissCcPlayPayDialog() {
        if (ccPlayPayDialog != null) {
            ccPlayPayDialog.dismiss();
            ccPlayPayDialog = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 is handled here, and a non-OK result for it is ignored. An OK result
        // must carry "coupon_code", because equals is called on it, and "order_price" is read as
        // the coupon's deduction, defaulting to 0.
        if (1 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                // 新的优惠券编号，保存前一个优惠券编号
                String newCouponCode = data.getStringExtra("coupon_code");
                // 优惠券编号相同的话，不做操作
                if (newCouponCode.equals(couponCode))
                    return;
                previousCouponCode = couponCode;
                couponCode = newCouponCode;
                double amount = data.getDoubleExtra("order_price", 0);
                updateCouponAmount(amount);
            }
        } else super.onActivityResult(requestCode, resultCode, data);
    }

    private void updatePayAmount(double couponAmount) {
        // 解析失败时沿用传入的优惠金额进行判断
        double payAmount = couponAmount;
        try {
            double totalAmount = Double.parseDouble(orderBean.payPrice);
            // With payPrice "10.00" and a 3.0 deduction, the row shows "7.00元". A deduction of 10 or
            // more gives zero or less and shows the fully-covered notice.
            payAmount = totalAmount - couponAmount;
            // Stores the net price in the inherited amount field.
            amount = payAmount;
            String moneyStr = String.format("%.2f元", payAmount);
            numText.setText(moneyStr);
        } catch (Exception e) {
        }

        if (payAmount > 0) {
            noticePayNoticeText.setText(R.string.lion_text_wallet_order_channel_list);
        } else {
            noticePayNoticeText.setText(R.string.lion_text_recharge_coupon_pay_full);
        }
    }

    /** 是否选中当前支付模式 */
    void selectPrivilege(boolean selectCoupon, boolean selectDiscount) {
        lastPayMode = payMode;
        // If both flags are true, coupon mode wins. If neither is set, payMode becomes 0.
        payMode = selectCoupon ? 2 : selectDiscount ? 1 : 0;
        couponSelector.setSelected(selectCoupon);
        discountSelector.setSelected(selectDiscount);

        if (ccplayPayNameText != null) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(ccplayPayName);

            if (selectDiscount) {
                // 支付的名称信息style
                ColorSizeSpan spanPayName = new ColorSizeSpan(getResources()
                        .getColor(R.color.lion_common_text_gray), CommonUtils.dpToPx(mContext,
                        12f));
                SpannableString str = new SpannableString(getString(R.string.lion_text_wallet_order_privilege_notice_6));
                str.setSpan(spanPayName, 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(str);
            }
            ccplayPayNameText.setText(builder);
        }

        // 更新对应的金额
        double amount = 0;
        if (selectCoupon) {
            amount = couponAmount;
        } else if (selectDiscount) {
            // Discount mode deducts orderBean.discountPrice.
            amount = orderBean.discountPrice;
        }

        updatePayAmount(amount);
    }

    /** 更新优惠券信息 */
    void updateCouponAmount(double couponAmount) {
        try {
            this.couponAmount = couponAmount;
            // An empty code clears both privileges, the discount included. Any other code switches
            // to coupon mode, and the row then shows couponAmount.
            if (TextUtils.isEmpty(couponCode)) {
                // 不使用优惠券
                selectPrivilege(false, false);
                couponNumText.setText(R.string.lion_text_wallet_order_privilege_notice_5_coupon);
            } else {
                selectPrivilege(true, false);
                couponNumText.setText(getString(
                        R.string.lion_text_recharge_coupon_pay, couponAmount));
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected String getOrderExt() {
        // 优惠券支付的时候
        return 2 == payMode ? couponCode : "";
    }

    @Override
    protected boolean isPaymentPending() {
        // 消费优惠
        return 1 == payMode;
    }

    @Override
    protected boolean isInvalidOrder(String payType) {
        return isPaymentPending() && "ccplaypay".equals(payType);
    }

    @Override
    protected String getInvalidOrderMessage() {
        return getString(R.string.lion_toast_user_pay_discount_and_cc);
    }

    @Override
    protected void finishActivity() {
        finishWithResult(203);
    }

    @Override
    public void finishWithResult(int state) {
        // The result code is RESULT_OK whatever the state. The outcome is carried in "status",
        // together with the order's transaction number and payPrice.
        Intent data = new Intent();
        data.putExtra("status", state);
        data.putExtra("partnerTransactionNo", orderBean.transactionNo);
        data.putExtra("money", orderBean.payPrice);

        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    protected void onReleaseLoadingResources() {
        // Closes both dialogs and detaches click listeners before dropping the header views.
        super.onReleaseLoadingResources();

        // 关闭余额不足的提示对话框
        dismissMoneyNotEnoughDialog();
        // 关闭微币支付的对话框
        dismissCcPlayPayDialog();

        if(headerCouponView!=null){headerCouponView.setOnClickListener(null);headerCouponView=null;}

        privilegeLayout=null;
        headerCouponView=null;

        if(couponLayout!=null){couponLayout.setOnClickListener(null);couponLayout=null;}

        couponSelector=null;
        couponNumText=null;

        if(discountLayout!=null){discountLayout.setOnClickListener(null);discountLayout=null;}

        discountSelector=null;
        discountNumText=null;
    }

}
