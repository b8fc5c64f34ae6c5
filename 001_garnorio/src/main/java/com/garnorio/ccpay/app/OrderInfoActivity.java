/*
 * Shows one order's price, name and service contacts, adds a row for each pay channel in the
 * order, and takes a payment through the chosen channel. Each row's click goes to an
 * OrderPayClickListener holding that channel; checkChannelAndPay screens the channel and
 * payWithChannel calls requestOrder, which either sends a ChoosePayChannelRequest or, for a direct
 * order, calls onOrderReady. handleOrderResponse reads the order's orderInfo string and hands it
 * to Alipay, the WeChat overlay page, UnionPay or QQ, and any other code goes to
 * handleCustomPayType. Results are int codes: 200 success, 201 fail, 202 failed check or unknown
 * answer, 203 cancel. They go through onPayResult while the activity is registered with
 * PayResultDispatcher, from initListeners until onReleaseLoadingResources. Many protected hooks
 * return plain defaults here.
 */
package com.garnorio.ccpay.app;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.app.base.BaseTitleFragmentActivity;
import com.garnorio.ccpay.bean.AppSummary;
import com.garnorio.ccpay.bean.PayOrderBean;
import com.garnorio.ccpay.observer.PayResultDispatcher;
import com.garnorio.ccpay.page.WeixinPayFragment;
import com.garnorio.ccpay.ui.PayCallback;
import com.garnorio.ccpay.e.b.payment.ChoosePayChannelRequest;
import com.garnorio.ccpay.request.api.PayAmountRequest;
import com.garnorio.ccpay.util.AppConfig;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.ccpay.help.AccountNavigator;
import com.garnorio.ccpay.thirdpay.AliPayHelper;
import com.garnorio.ccpay.util.thirdpay.OnPayResultListener;
import com.garnorio.ccpay.thirdpay.QQPayHelper;
import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.thirdpay.WeChatHelper;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 显示订单信息的页面
 */
public class OrderInfoActivity extends BaseTitleFragmentActivity implements PayCallback, OnPayResultListener {

    protected TextView priceText;
    protected TextView nameText;
    protected TextView numTitleText;
    protected TextView numText;
    protected ViewGroup numLayout;
    protected TextView noticeText;
    protected TextView serviceText;
    protected ViewGroup channelList;
    /**
     * Read from the "data" parcelable extra in initBase. Its payPrice, remark, payChannels and
     * serviceInfo fill the page, and its transactionNo is the one payWithChannel orders with.
     */
    public PayOrderBean orderBean;
    /**
     * Set by handleOrderResponse to the pay type of the latest order response.
     */
    protected String payType;
    protected String channelName;
    /**
     * Title view and name of the row whose code is "ccplaypay". They stay null if no row has that
     * code, and if several rows do, the last one is kept.
     */
    protected TextView ccplayPayNameText;
    protected String ccplayPayName;
    // 结果是否已经返回
    protected boolean fragmentHidden = false;
    protected String mProductName;
    /**
     * Price parsed from orderBean.payPrice; startChannelPay sends it in a PayAmountRequest.
     */
    protected double amount;
    /**
     * These five values are intent extras kept as read, so each is null when its extra is absent.
     */
    protected String partnerTransactionNo;
    protected String productId;
    protected String money;
    protected String productExt;
    protected TextView noticePayNoticeText;
    /**
     * WeChat pay overlay. It is non-null from the first payByWeixin until release, and together
     * with fragmentHidden it decides what back does.
     */
    private WeixinPayFragment payFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.lion_activity_user_order_info_pay;
    }

    @Override
    protected void initBase() {
        super.initBase();
        // A missing "data" extra leaves orderBean null, and the next line then throws.
        orderBean = getIntent().getParcelableExtra("data");
        amount = Double.valueOf(orderBean.payPrice);

        partnerTransactionNo = getIntent().getStringExtra("partnerTransactionNo");
        productId = getIntent().getStringExtra("productId");
        mProductName = getIntent().getStringExtra("productName");
        money = getIntent().getStringExtra("money");
        productExt = getIntent().getStringExtra("productExt");
    }

    /**
     * 初始化加载视图
     */
    @Override
    protected void initLoadingLayout() {
        priceText = (TextView) findViewById(R.id.lion_activity_user_order_info_price);
        nameText = (TextView) findViewById(R.id.lion_activity_user_order_info_name);
        numTitleText = (TextView) findViewById(R.id.lion_activity_user_order_info_num_title);
        numText = (TextView) findViewById(R.id.lion_activity_user_order_info_num);
        numLayout = (ViewGroup) findViewById(R.id.lion_activity_user_order_info_num_layout);
        noticePayNoticeText = (TextView) findViewById(R.id.lion_activity_user_order_info_notice_pay_notice);
        channelList = (ViewGroup) findViewById(R.id.lion_activity_user_order_info_channel_list);
        noticeText = (TextView) findViewById(R.id.lion_activity_user_order_info_notice);
        serviceText = (TextView) findViewById(R.id.lion_activity_user_order_info_service);
        // Only the notice text gets this activity as its click listener; onClick matches its id
        // and opens the pay notice page.
        noticeText.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        setTitle(R.string.lion_text_wallet_order_notice_3);

        // 显示
        priceText.setText(orderBean.payPrice + "元");
        nameText.setText(orderBean.remark);
        // The amount row shows the same price as priceText, with the 元 suffix.
        numText.setText(orderBean.payPrice + "元");
        // 充值方式渠道
        addChannelViews(orderBean.payChannels);
        // 服务说明
        StringBuilder serviceInfo = new StringBuilder();
        // serviceInfo must be non-null. Its title, mobile and email make three lines, and the last
        // two go through format strings 4 and 5.
        serviceInfo.append(orderBean.serviceInfo.title).append("\n");
        serviceInfo.append(getString(R.string.lion_text_wallet_order_notice_4, orderBean.serviceInfo.mobile)).append("\n");
        serviceInfo.append(getString(R.string.lion_text_wallet_order_notice_5, orderBean.serviceInfo.email));
        setNoticeText(serviceInfo);

        // Paired with removeCallback in onReleaseLoadingResources, so the activity is not left
        // registered after release.
        PayResultDispatcher.getInstance().addCallback(this);
    }

    /**
     * 隐藏支付的界面
     */
    final void hidePayFragment() {
        // fragmentHidden is set first, so a later back press finishes with 203 instead of
        // reporting through onPayResult. Hide and remove are separate transactions, and
        // commitAllowingStateLoss lets them commit even after state is saved.
        if (payFragment != null) {
            fragmentHidden = true;
            // 隐藏webview界面
            fragmentManager.beginTransaction().hide(payFragment).commitAllowingStateLoss();
            fragmentManager.beginTransaction().remove(payFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Subclasses can change how the service text is shown; here it only fills serviceText.
     */
    protected void setNoticeText(CharSequence serviceInfo) {
        serviceText.setText(serviceInfo);
    }

    // 根据充值渠道，增加view
    protected void addChannelViews(List payChannels) {
        // The raw list is cast to AppSummary elements, so an element of any other type throws
        // ClassCastException. A divider goes before each visible row and one more after the loop:
        // three visible channels give three rows and four dividers, and an empty list gives one
        // divider.
        for (AppSummary data : (List<AppSummary>) payChannels) {
            if (isChannelVisible(data)) {
                addLineView();
                View child = CommonUtils.inflateView(mContext, getChannelItemLayoutId());
                ImageView iconView = (ImageView) child.findViewById(R.id.lion_activity_user_order_info_channel_item_icon);
                TextView titleText = (TextView) child.findViewById(R.id.lion_activity_user_order_info_channel_item_name);
                if ("ccplaypay".equals(data.code)) {
                    ccplayPayNameText = titleText;
                    ccplayPayName = data.name;
                }
                // 加载图标
                CommonUtils.displayImage(data.icon, iconView, CommonUtils.getDefaultDisplayOptions());
                titleText.setText(data.name);
                // Each row's listener holds that row's own AppSummary, so the tap knows which
                // channel was picked.
                child.setOnClickListener(new OrderPayClickListener(this, data));
                // 加入view
                channelList.addView(child);
            }
        }
        addLineView();
    }

    void startChannelPay(AppSummary data) {
        // The callback keeps both this activity and the picked channel, so the reply to the amount
        // request can go on with that channel.
        new PayAmountRequest(mContext, amount, new OrderQueryCallback(OrderInfoActivity.this, data)).send();
    }

    void checkChannelAndPay(AppSummary data) {
        // QQ needs QQPayHelper support, WeChat needs the app installed, and every other code is
        // checked with isChannelBlocked. A failed check returns silently, with no toast and no
        // result code.
        if ("qqpay".equals(data.code)) {
            if (!QQPayHelper.getInstance().isSupported(mContext)) {
                return;
            }
        } else if ("weixinpay".equals(data.code)) {
            if (!WeChatHelper.getInstance().isWeChatInstalled(mContext)) {
                return;
            }
        } else {
            if (isChannelBlocked(data.code)) {
                return;
            }
        }
        payWithChannel(data.code);
    }

    protected int getChannelItemLayoutId() {
        return R.layout.lion_activity_user_order_info_channel_item;
    }

    protected void addLineView() {
        // 加入分割线
        View viewLine = CommonUtils.inflateView(mContext, R.layout.lion_layout_line);
        channelList.addView(viewLine);
    }

    /**
     * Every channel is shown unless a subclass filters it.
     */
    protected boolean isChannelVisible(AppSummary data) {
        return true;
    }

    /**
     * No channel is blocked unless a subclass says so.
     */
    protected boolean isChannelBlocked(String channelCode) {
        return false;
    }

    /**
     * Orders with the current orderBean's transactionNo and the two hooks, getOrderExt (an empty
     * string by default) and isPaymentPending (false by default).
     */
    protected void payWithChannel(String channelCode) {
        // 开始获得订单信息
        requestOrder(orderBean.transactionNo, channelCode, getOrderExt(), isPaymentPending());
    }

    public void requestOrder(String transactionNo, final String payType, final String orderExt, boolean paymentPending) {
        // isInvalidOrder can stop the order before any request is sent, showing
        // getInvalidOrderMessage as a long toast. By default every order passes.
        if (isInvalidOrder(payType)) {
            ToastUtil.showLongToast(mContext, getInvalidOrderMessage());
            return;
        }

        // 显示加载dialog
        onError(getString(R.string.lion_dlg_get_order_info));
        // By default a ChoosePayChannelRequest is sent, with a PaymentChannelCallback keyed to
        // payType. If isDirectOrder is overridden to true, no request is made and the transaction
        // number itself goes to onOrderReady as its orderInfo argument.
        if (!isDirectOrder()) {
            ChoosePayChannelRequest bill = new ChoosePayChannelRequest(mContext, transactionNo, payType, orderExt, paymentPending, new PaymentChannelCallback(OrderInfoActivity.this, payType));
            bill.send();
        } else {
            onOrderReady(transactionNo, payType);
        }
    }

    protected boolean isDirectOrder() {
        return false;
    }

    /**
     * Does nothing here; it is only reached when isDirectOrder returns true.
     */
    protected void onOrderReady(String orderInfo, String payType) {
    }

    // 获取订单返回回联
    public void handleOrderResponse(JSONObject data, String receivedPayType) {
        // payType is stored before parsing, so it matches this response even when orderInfo is
        // missing. Any exception, including a missing orderInfo key, ends in onCancel.
        try {
            payType = receivedPayType;
            // orderInfo goes to the chosen channel unchanged: payByUnionPay takes it as the
            // transaction number and payByQQ parses it as a JSON object.
            String orderInfo = data.getString("orderInfo");
            //支付宝下单
            if ("alipay".equals(payType)) {
                showLoadingDialog(getString(R.string.lion_text_goto_pay_type, getString(R.string.lion_text_pay_type_zhifubao)), true);
                payByAlipay(orderInfo);
            }
            //微信下单
            else if ("weixinpay".equals(payType)) {
                showLoadingDialog(getString(R.string.lion_text_goto_pay_type, getString(R.string.lion_text_pay_type_weixin)), true);
                payByWeixin(orderInfo);
            }
            //银联下单
            else if ("unionpay".equals(payType)) {
                showLoadingDialog(getString(R.string.lion_text_goto_pay_type, getString(R.string.lion_text_pay_type_UnionPay)), true);
                payByUnionPay(orderInfo);
            }
            // QQ支付
            else if ("qqpay".equals(payType)) {
                showLoadingDialog(getString(R.string.lion_text_goto_pay_type, getString(R.string.lion_text_pay_type_qq)), true);
                payByQQ(orderInfo);
            } else {
                // Unknown codes go to handleCustomPayType. A true return, which is the default,
                // ends in onCancel; a false return leaves the rest of the flow to the override.
                if (handleCustomPayType(data, orderInfo, payType)) {
                    onCancel();
                }
            }
        } catch (Exception e) {
            onCancel();
        }
    }

    /**
     * Returns true unless a subclass handles the pay type itself.
     */
    protected boolean handleCustomPayType(JSONObject orderJsonData, String orderInfo, String payType) throws JSONException {
        return true;
    }

    /**
     * 支付宝下单
     *
     * @param orderInfo
     */
    private void payByAlipay(String orderInfo) {
        // A new AliPayHelper is made for each payment and given this activity and the order
        // string.
        AliPayHelper alipay = new AliPayHelper();
        alipay.pay(OrderInfoActivity.this, orderInfo);
    }

    private void payByWeixin(String orderInfo) {
        // Any earlier pay page is hidden and removed first, so at most one overlay is attached at
        // a time.
        if (payFragment != null) {
            // 隐藏webview界面
            fragmentManager.beginTransaction().hide(payFragment).commitAllowingStateLoss();
            fragmentManager.beginTransaction().remove(payFragment).commitAllowingStateLoss();
        }
        // Reset so that a back press while this page is up reports 203 through onPayResult.
        fragmentHidden = false;
        payFragment = new WeixinPayFragment();
        payFragment.setOverlay(true);
        payFragment.setPayListener(this);
        payFragment.attachContext(mContext);
        // The fragment is added over android.R.id.content, which covers the whole activity. The
        // pay info is loaded after the transaction is queued.
        fragmentManager.beginTransaction().add(android.R.id.content, payFragment).show(payFragment).commitAllowingStateLoss();
        payFragment.loadPayInfo(orderInfo);
        // onCancel runs once the page is loading; the fragment stays attached until it is hidden
        // or replaced.
        onCancel();
    }

    /**
     * QQ下单
     *
     * @param orderInfo
     */
    private void payByQQ(String orderInfo) {
        try {
            // 解析json实体类
            JSONObject obj = new JSONObject(orderInfo);

            // All ten fields are required, and a missing one or malformed JSON reports 201 through
            // PayResultDispatcher. A false return from pay reports nothing.
            String appId = obj.getString("appId");
            String serialNumber = obj.getString("serialNumber");
            String pubAcc = obj.getString("pubAcc");
            String pubAccHint = obj.getString("pubAccHint");
            String nonce = obj.getString("nonce");
            long timeStamp = obj.getLong("timeStamp");
            String tokenId = obj.getString("tokenId");
            String bargainorId = obj.getString("bargainorId");
            String sig = obj.getString("sig");
            String sigType = obj.getString("sigType");

            if (!QQPayHelper.getInstance().pay(OrderInfoActivity.this, appId, serialNumber, pubAcc, pubAccHint, nonce, timeStamp, tokenId, bargainorId, sig, sigType)) {
                return;
            }
        } catch (Exception e) {
            // 201 is the same fail code that onActivityResult gives for a "fail" answer.
            PayResultDispatcher.getInstance().onPayResult(201);
        }
    }

    /**
     * 银联下单
     *
     * @param tn
     */
    public void payByUnionPay(String tn) {
        // The mode string "00" is the same one passed to CommonUtils.verifySignature in
        // onActivityResult.
        UPPayAssistEx.startPayByJAR(OrderInfoActivity.this, PayActivity.class, null, null, tn, "00");
    }

    /**
     * Does nothing in this class.
     */
    public void onPayStarted(String payType) {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == noticeText.getId()) {
            showPayNotice();
        }
    }

    protected void showPayNotice() {
        // Opens the order notice web page at AppConfig.ORDER_NOTICE_URL, passing notice string 6.
        AccountNavigator.startWebActivity(mContext, getString(R.string.lion_text_wallet_order_notice_6), AppConfig.ORDER_NOTICE_URL);
    }

    @Override
    public void onBackPressed() {
        // While the WeChat page is showing, back reports 203 through onPayResult. Otherwise, or
        // after hidePayFragment, it calls finishWithResult(203). super.onBackPressed is never
        // called.
        if (payFragment != null && !fragmentHidden) {
            onPayResult(203);
        } else {
            finishWithResult(203);
        }
    }

    @Override
    public void onPayResult(int result) {
        // Results are not handled inline: each is wrapped with this activity in a
        // PayResultRunnable and handed to postRunnable.
        postRunnable(new PayResultRunnable(this, result));
    }

    /** The WeChat pay page handed the pay over: the loading box goes, the page stays until its result. */
    @Override
    public void onPayClosed() {
        onCancel();
    }

    @Override
    protected void finishActivity() {
        // Closing through the base class counts as cancel, 203.
        finishWithResult(203);
    }

    /**
     * Does nothing in this class; subclasses decide how a result code ends the activity.
     */
    public void finishWithResult(int result) {
    }

    protected void initCustom() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent, or one without a pay_result extra, returns without reporting any result.
        if (data == null) {
            return;
        }
        int result;
        String str = data.getStringExtra("pay_result");
        if (str == null) {
            return;
        }
        // 如果返回成功
        if (str.equalsIgnoreCase("success")) {
            // 如果存在验签
            if (data.hasExtra("result_data")) {
                // 如果有数据
                String sign = data.getExtras().getString("result_data");
                try {
                    // result_data must be a JSON object whose "data" string is checked against its
                    // "sign" in mode "00". A pass gives 200, and a failed check or bad JSON gives
                    // 202.
                    JSONObject signJson = new JSONObject(sign);
                    String signData = signJson.getString("sign");
                    String mode = signJson.getString("data");
                    boolean isPassed = CommonUtils.verifySignature(mode, signData, "00");
                    if (isPassed) {
                        result = 200;
                    } else {
                        result = 202;
                    }
                } catch (JSONException e) {
                    result = 202;
                }
            } else {
                // A success answer with no result_data counts as 200 without any check.
                result = 200;
            }
            // 如果失败
        } else if (str.equalsIgnoreCase("fail")) {
            result = 201;
        }
        // 如果被取消
        else if (str.equalsIgnoreCase("cancel")) {
            result = 203;
        } else {
            // Matching ignores case, so "CANCEL" gives 203, and any other word, such as "error",
            // gives 202.
            result = 202;
        }
        onPayResult(result);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCancel runs on every resume, including the return from an outside pay app.
        onCancel();
    }

    /**
     * Extra order data sent with each order; empty unless overridden.
     */
    protected String getOrderExt() {
        return "";
    }

    protected boolean isPaymentPending() {
        return false;
    }

    /**
     * When a subclass returns true, requestOrder stops and shows getInvalidOrderMessage.
     */
    protected boolean isInvalidOrder(String payType) {
        return false;
    }

    protected String getInvalidOrderMessage() {
        return "";
    }

    @Override
    protected void onReleaseLoadingResources() {
        // Runs onCancel, unregisters from the dispatcher, then drops the views. The pay fragment's
        // listener is cleared, so the fragment can no longer call back into this activity.
        onCancel();
        PayResultDispatcher.getInstance().removeCallback(this);
        // 回收内存
        priceText = null;
        nameText = null;
        numTitleText = null;
        numText = null;
        numLayout = null;
        serviceText = null;
        orderBean = null;
        if (channelList != null) {
            channelList.removeAllViews();
            channelList = null;
        }
        if (noticeText != null) {
            noticeText.setOnClickListener(null);
            noticeText = null;
        }
        if (payFragment != null) {
            payFragment.setPayListener((PayCallback) null);
            payFragment = null;
        }
    }
}
