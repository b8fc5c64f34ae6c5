/*
 * Shows a payment order received as a Parcelable and lets the user pay it through one of its
 * channels. Each channel tile runs choosePayChannel. That method uses the channel's entry in
 * orderInfoCache if there is one; otherwise it sends a ChoosePayChannelRequest, and the callback
 * comes back through startChannelPay. startPay then hands the payload to the matching payer. These
 * are Alipay, a hidden WeChat page fragment, UnionPay, QQ, a recharge card, a game card, or an
 * in-app balance dialog. Every outcome ends in onPayResult, which queues an
 * OrderInfoPayStatusRunnable. payType is the shared state that tells onActivityResult whether the
 * returning result belongs to UnionPay.
 */
package com.garnorio.ccpay.app.user;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.app.base.BaseTitleFragmentActivity;
import com.garnorio.ccpay.dialog.CheckBalanceDialog;
import com.garnorio.ccpay.dialog.NoticeDialog;
import com.garnorio.ccpay.dialog.PayActionListener;
import com.garnorio.ccpay.observer.PayResultDispatcher;
import com.garnorio.ccpay.model.CcPlayPayInfo;
import com.garnorio.ccpay.model.PayChannel;
import com.garnorio.ccpay.model.PayOrder;
import com.garnorio.ccpay.e.b.payment.ChoosePayChannelRequest;
import com.garnorio.ccpay.e.b.payment.MoneyPayRequest;
import com.garnorio.ccpay.ui.PayCallback;
import com.garnorio.ccpay.ui.WeixinPayFragment;
import com.garnorio.ccpay.util.ToastUtils;
import com.garnorio.ccpay.alipay.AlipayPayer;
import com.garnorio.ccpay.alipay.PayResultListener;
import com.garnorio.ccpay.widget.CustomGridLayout;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据传入的PayOrder选择支付渠道进行支付
 */
public class MyWalletOrderInfoActivity extends BaseTitleFragmentActivity implements PayActionListener, PayCallback, PayResultListener {

    // 页面显示控件
    private TextView priceView;
    private TextView nameView;
    private TextView numView;
    private CustomGridLayout channelGrid;
    private TextView noticeView;
    private TextView serviceView;
    private LinearLayout giveLayout;

    // 传入的订单信息
    private PayOrder orderInfo;

    // 获取支付渠道任务
    ChoosePayChannelRequest channelTask;
    // 创建支付任务
    MoneyPayRequest payTask;

    // 所选择的充值方式
    private int payType;
    // 余额不足对话框
    NoticeDialog payDialog;
    // 余额对话框
    private CheckBalanceDialog ccPlayDialog;

    // 缓存各支付渠道的下单信息,使用支付渠道标记为key
    Map orderInfoCache;

    // 微信支付页面
    WeixinPayFragment payFragment;

    @Override
    protected final String getLayoutName() {
        return "activity_user_order_info";
    }

    @Override
    protected final void onBeforeSetContent() {
        // The WeChat page is created once, before the content view is set, and added hidden over
        // android.R.id.content. Registering this activity as its PayCallback routes the page's
        // onPayResult and onPayClosed calls back here.
        payFragment = new WeixinPayFragment();
        payFragment.markReloadPending();
        payFragment.setPayListener(this);
        fragmentManager.beginTransaction().add(android.R.id.content, payFragment).hide(payFragment).commit();
    }

    @Override
    protected final void initLoadingViews() {
        // Ids are resolved by resource name at runtime, so these strings must match the names in
        // the inflated layout exactly.
        priceView = (TextView) findViewById(ToastUtils.getResourceId(mContext, "activity_user_order_info_price", "id"));
        nameView = (TextView) findViewById(ToastUtils.getResourceId(mContext, "activity_user_order_info_name", "id"));
        numView = (TextView) findViewById(ToastUtils.getResourceId(mContext, "activity_user_order_info_num", "id"));
        channelGrid = (CustomGridLayout) findViewById(ToastUtils.getResourceId(mContext, "activity_user_order_info_channel_list", "id"));
        noticeView = (TextView) findViewById(ToastUtils.getResourceId(mContext, "activity_user_order_info_notice", "id"));
        serviceView = (TextView) findViewById(ToastUtils.getResourceId(mContext, "activity_user_order_info_service", "id"));
        giveLayout=(LinearLayout)findViewById(ToastUtils.getResourceId(mContext, "activity_user_order_give", "id"));
        noticeView.setOnClickListener(this);
    }

    @Override
    protected final void onInitListeners() {
        super.onInitListeners();

        setTitle("订单详情");

        Intent intent = getIntent();
        // No null check is made, so the lines below assume the starter always put a PayOrder under
        // "data".
        orderInfo = intent.getParcelableExtra("data");

        // 显示订单信息
        // 显示的价格是实际支付的价格
        priceView.setText(orderInfo.payPrice);
        // 商品名称
        nameView.setText(orderInfo.remark);
        // The server may send the literal text "null", which is treated like an empty value. In
        // either case the whole give row is hidden instead of showing an empty number.
        if(orderInfo.rebateCoupon!=null && !TextUtils.isEmpty(orderInfo.rebateCoupon)  && !orderInfo.rebateCoupon.equals("null") ){
            numView.setText(orderInfo.rebateCoupon);
        }else{
            giveLayout.setVisibility(View.GONE);
        }
        // 显示所有的渠道信息,选择不同的渠道时执行不同的支付动作
        String orderNo = orderInfo.transactionNo;
        // Every tile's listener receives the same transactionNo plus its own PayChannel, so all
        // channels pay the same order.
        List channels = orderInfo.payChannels;
        for (Iterator iterator = channels.iterator(); iterator.hasNext(); ) {
            final PayChannel payChannel = (PayChannel) iterator.next();
            View childView = CommonUtils.inflateView(mContext, ToastUtils.getResourceId(mContext, "activity_user_order_info_channel_item", "layout"));

            ImageView channelImage = (ImageView) childView.findViewById(ToastUtils.getResourceId(mContext, "activity_user_order_info_channel_item_icon", "id"));
            TextView channelNameView = (TextView) childView.findViewById(ToastUtils.getResourceId(mContext, "activity_user_order_info_channel_item_name", "id"));

            CommonUtils.displayImage(payChannel.icon, channelImage, CommonUtils.getDefaultDisplayOptions());
            channelNameView.setText(payChannel.name);

            // 需要根据不同的支付渠道处理不同的动作
            childView.setOnClickListener(new OrderPayClickListener(this, payChannel, orderNo));
            channelGrid.addView(childView);
        }

        // 服务说明
        StringBuffer serviceInfoSb = new StringBuffer();
        // Builds three lines (name, phone, email). A missing serviceInfo would throw here, before
        // the cache and the dispatcher callback are set up.
        serviceInfoSb.append(orderInfo.serviceInfo.serviceName).append("\n");
        serviceInfoSb.append("电话：" + orderInfo.serviceInfo.servicePhone).append("\n");
        serviceInfoSb.append("邮箱：" + orderInfo.serviceInfo.serviceEmail);
        serviceView.setText(serviceInfoSb);

        // Keyed by the channel's pay sign and holding a JSONObject, which choosePayChannel reads
        // and casts.
        orderInfoCache = new HashMap();

        // 用于在未回调时处理支付结果
        PayResultDispatcher.getInstance().addCallback(this);
    }

    /**
     * 开始调用支付
     *
     * @param cacheJson 支付需要的参数
     * @param paySign 支付标记
     */
    private void startPay(JSONObject cacheJson, String paySign) {
        // payType is reset on every attempt, and only UnionPay sets it to 2. onActivityResult can
        // then ignore results from any other channel that started an activity.
        payType = 0;
        String orderInfo = "";
        try {
            // 获取json中相应的参数
            orderInfo = cacheJson.getString("orderInfo");
            // Both keys are required for every channel. A missing "orderInfo" or "times" throws
            // JSONException, which falls into the catch and only dismisses the loading dialog.
            final int totalPrice = cacheJson.getInt("times");
            // 如果是支付宝
            if ("alipay".equals(paySign)) {
                showLoadingDialog(String.format("正在跳转到%s支付~", "支付宝"), true);
                AlipayPayer alipayPayer = new AlipayPayer();
                // The result returns through this activity's PayResultListener implementation.
                alipayPayer.pay(this, orderInfo);
                return;
            }
            // 如果是微信
            if ("weixinpay".equals(paySign)) {
                showLoadingDialog(String.format("正在跳转到%s支付~", "微信"), true);
                // For WeChat the payload is a page URL loaded into the hidden fragment. The
                // fragment becomes visible only when it calls onPayClosed or choosePayChannel
                // shows it.
                payFragment.setUrl(orderInfo);
                payFragment.loadPayPage(mContext);
                return;
            }
            if ("unionpay".equals(paySign)) {
                payType = 2;
                showLoadingDialog(String.format("正在跳转到%s支付~", "银联"), true);
                // The UnionPay result comes back as an Activity result, which is why payType was
                // set to 2 just above.
                UPPayAssistEx.startPayByJAR(this, PayActivity.class, null, null, orderInfo, "00");
                return;
            }
            if ("qqpay".equals(paySign)) {
                payType = 1;
                showLoadingDialog(String.format("正在跳转到%s支付~", "QQ"), true);
                CommonUtils.openQQPay(mContext, orderInfo);
                return;
            }
            if ("rechargecard".equals(paySign)) {
                // 充值卡充值
                CommonUtils.openMyRechargeCard(mContext, this.orderInfo.transactionNo, orderInfo, totalPrice);
                return;
            }
            // 余额支付
            if("ccplaypay".equals(paySign)){
                // 创建支付信息
                CcPlayPayInfo mPayInfo = new CcPlayPayInfo(cacheJson);
                // 弹出余额对话框
                if (ccPlayDialog != null) {
                    // Any earlier balance dialog is dismissed first, so repeated taps never stack
                    // two dialogs.
                    ccPlayDialog.dismiss();
                    ccPlayDialog = null;
                }
                // The dialog is given this as its PayActionListener, so confirming it ends in
                // startPayment.
                ccPlayDialog = new CheckBalanceDialog(this.mContext, mPayInfo, this);
                ccPlayDialog.show();
                // No external screen opens for balance pay, so the loading dialog is closed here
                // instead of in onResume.
                dismissLoading();
                return;
            }
            // 如果是游戏卡支付
            if ("gamecard".equals(paySign)) {
                CommonUtils.openMyGameCard(mContext, this.orderInfo.transactionNo, orderInfo, totalPrice);
                return;
            }
            // An unrecognised pay sign does nothing except clear the loading dialog.
            dismissLoading();
        } catch (Exception e) {
            dismissLoading();
        }
    }

    /**
     * 显示和隐藏支付界面
     *
     * @param show
     */
    public final void showPayFragment(boolean show) {
        // A transaction is committed only when the visibility actually changes.
        // commitAllowingStateLoss lets this run after state has been saved, for example from a
        // delayed pay callback, without throwing.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (show) {
            if (payFragment.isHidden()) {
                transaction.show(payFragment);
                transaction.commitAllowingStateLoss();
            }
        } else {
            if (!payFragment.isHidden()) {
                transaction.hide(payFragment);
                transaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * 调用统一接口进行支付
     */
    @Override
    public final void startPayment() {
        // Balance payment is charged against the order's transactionNo. The request is kept in
        // payTask until the callback clears it through clearPayTask.
        showLoading("正在支付中,请稍候");
        payTask = new MoneyPayRequest(mContext, orderInfo.transactionNo, new OrderInfoResultCallback(this));
        payTask.send();
    }


    /**
     * 关闭余额不足对话框
     */
    final void  dismissOrderDialog() {
        if (payDialog != null) {
            payDialog.dismiss();
            payDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The notice text is the only view whose clicks reach this handler besides those in
        // super.onClick.
        if (v.getId() == noticeView.getId()) {
            // 打开用户支付协议
            CommonUtils.openWebView(mContext, "星星用户支付协议", "http://android-api.payment.example/api/v3/help/payment/serviceterm");
        }
    }

    @Override
    public void onBackPressed() {
        // 如果打开了支付页面,那么关闭支付页面即可
        if (payFragment != null && !payFragment.isHidden()) {
            // Closing a visible WeChat page counts as a cancel: status 203, the same code UnionPay
            // "cancel" maps to.
            showPayFragment(false);
            onPayResult(203);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public final void onPayResult(int type) {
        // Posting with zero delay defers result handling to a later message-loop turn, outside the
        // caller's stack, such as onActivityResult or a back press.
        postDelayed(new OrderInfoPayStatusRunnable(this,type), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 银联支付回调
        // 如果不是使用银联支付,那么不处理
        if (2 != payType) {
            return;
        }
        if(data == null) {
            return;
        }
        String str = data.getStringExtra("pay_result");
        if (str == null) {
            return;
        }

        int payStatus;
        // Mapping: "success" with no result_data gives 200. "success" with a signed payload gives
        // 200 if the signature verifies, else 202. "fail" gives 201, "cancel" gives 203, and
        // anything else or unparsable JSON gives 202.
        if (str.equalsIgnoreCase("success")) {
            if (!data.hasExtra("result_data")) {
                // 认为支付成功
                payStatus = 200;
            } else {
                // 需要去验证签名
                String result = data.getExtras().getString("result_data");
                try {
                    JSONObject resultJson = new JSONObject(result);
                    String sign = resultJson.getString("sign");
                    String dataV = resultJson.getString("data");
                    // The check uses the same "00" mode argument that startPay passed to
                    // UPPayAssistEx.
                    boolean ret = CommonUtils.verifySignature(dataV, sign,"00");
                    if (ret) {
                        // 验证通过
                        payStatus = 200;
                    } else {
                        // 验证不通过后的处理
                        payStatus = 202;
                    }
                } catch (JSONException e) {
                    payStatus = 202;
                }
            }
        } else if (str.equalsIgnoreCase("fail")) {
            payStatus = 201;
        } else if (str.equalsIgnoreCase("cancel")) {
            payStatus = 203;
        } else {
            payStatus = 202;
        }
        // 回调支付结果
        onPayResult(payStatus);
    }

    @Override
    public final void onPayClosed() {
        // Reveals the WeChat page the fragment has prepared and drops the loading dialog that
        // startPay showed.
        showPayFragment(true);
        dismissLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any loading dialog left from before jumping to an external pay app when the user
        // returns.
        dismissLoading();
    }

    @Override
    protected final void onReleaseTitleContent() {
        // 关闭对话框
        dismissOrderDialog();

        // 删除监听
        PayResultDispatcher.getInstance().removeCallback(this);

        priceView = null;
        nameView = null;
        numView = null;

        if (channelGrid != null) {
            channelGrid.removeAllViews();
            channelGrid = null;
        }

        if (noticeView != null) {
            noticeView.setOnClickListener(null);
            noticeView = null;
        }

        if (payFragment != null) {
            payFragment.setPayListener((PayCallback) null);
            payFragment = null;
        }

        serviceView = null;
        orderInfo = null;

        channelTask = null;

        payTask = null;
    }

    /**
     * 选择支付渠道,已缓存下单信息时直接支付,否则先请求下单信息
     */
    static void choosePayChannel(MyWalletOrderInfoActivity activity, String orderNo, String paySign) {
        // With a cached payload the request is skipped. Without one, the request is sent and its
        // callback is expected to pay through startChannelPay.
        JSONObject cacheJson = (JSONObject) activity.orderInfoCache.get(paySign);
        if (cacheJson == null) {
            activity.showLoading("正在获取订单信息,请稍候");
            activity.channelTask = new ChoosePayChannelRequest(activity.mContext, orderNo, paySign, null, "v3.sdk.chooseRechargeChannel", new OrderChannelInfoCallback(activity, paySign));
            activity.channelTask.send();
            return;
        }
        // A cached WeChat order is not reloaded: the existing page is reset and shown again.
        if ("weixinpay".equals(paySign)) {
            if (activity.payFragment != null) {
                activity.payFragment.resetPayPage();
            }
            activity.showPayFragment(true);
            return;
        }
        activity.startPay(cacheJson, paySign);
    }

    /**
     * Static entry so helper callbacks in this package can reach the private startPay.
     */
    static void startChannelPay(MyWalletOrderInfoActivity activity, JSONObject cacheJson, String paySign) {
        activity.startPay(cacheJson, paySign);
    }

    /**
     * 显示余额不足对话框
     */
    static void showBalanceNotEnoughDialog(MyWalletOrderInfoActivity activity, String message) {
        // Any earlier notice dialog is closed first so only one balance warning is ever shown. The
        // positive button's listener is OrderInfoRechargeListener.
        activity.dismissOrderDialog();
        activity.payDialog = new NoticeDialog(activity.mContext).setTitleText("余额不足").setContentText(message).setNegativeText("其他方式")
                .setPositiveText("充值星币").setListener(new OrderInfoRechargeListener(activity));
        activity.payDialog.show();
    }

    /**
     * Lets the balance-pay callback drop its request reference when it finishes.
     */
    static void clearPayTask(MyWalletOrderInfoActivity activity) {
        activity.payTask = null;
    }
}
