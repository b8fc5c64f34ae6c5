/*
 * Lists the coupons for a game that the current order total qualifies for and lets the user pick
 * one, then returns the chosen code and discount to GameCouponActivity. setGameId, setOrderPrice
 * and setSelectedCode must be called before the list loads, because loadData,
 * CouponAboveMinCallback and createAdapter read those values. CouponItemClickListener updates
 * selectedCode and discountAmount as coupons are tapped, and the confirm button sends them back.
 */
package com.garnorio.ccpay.ui.coupon;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.adapter.CouponAdapter;
import com.garnorio.ccpay.adapter.ListItemAdapter;
import com.garnorio.ccpay.app.user.GameCouponActivity;
import com.garnorio.ccpay.api.CouponListRequest;
import com.garnorio.ccpay.fragment.base.BaseFooterListFragment;
import com.garnorio.pay.sdk.user.R;

/**
 * 可使用的优惠券入口
 *
 */
public class AvailableCouponFragment extends BaseFooterListFragment {
    /**
     * 游戏ID
     */
    protected String gameId;
    /**
     * 选中的优惠券码
     */
    protected String selectedCode;
    /**
     * 总支付金额
     */
    protected double orderPrice;
    /**
     * 确定按钮
     */
    protected TextView confirmButton;
    /**
     * 优惠减免总金额
     */
    protected double discountAmount;

    /**
     * 适配器
     */
    protected CouponAdapter couponAdapter;

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setSelectedCode(String selectedCode) {
        this.selectedCode = selectedCode;
    }

    public void setOrderPrice(double orderPrice) {
        this.orderPrice = orderPrice;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // 确定使用
        confirmButton = (TextView) view.findViewById(R.id.lion_activity_available_coupon_use_sure);
        // The fragment handles the confirm click itself, in onClick.
        confirmButton.setOnClickListener(this);
        listView.setDivider(getResources().getDrawable(R.color.lion_common_transparent));
        listView.setDividerHeight(CommonUtils.dpToPx(activity, 7.5f));
        // Taps on coupon rows go to CouponItemClickListener, which reads and writes selectedCode
        // and discountAmount on this fragment.
        listView.setOnItemClickListener(new CouponItemClickListener(this));
    }

    @Override
    protected void onReleaseListViews() {

    }

    @Override
    protected ListItemAdapter createAdapter() {
        couponAdapter = new CouponAdapter(activity, getDataList());
        // Seeds the adapter's highlight with the code passed in by the caller, so a coupon chosen
        // earlier shows as selected.
        couponAdapter.setSelectedId(selectedCode);
        return couponAdapter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_activity_available_coupon;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.lion_activity_available_coupon;
    }

    @Override
    protected void loadData(Context context) {
        // Replaces the base load with a single coupon-list request for gameId.
        // CouponAboveMinCallback keeps only the coupons whose minimum the order price meets.
        CouponListRequest request = new CouponListRequest(activity, gameId, new CouponAboveMinCallback(this));
        request.execute();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Any click that reaches this handler ends the screen with the current selection, after
        // the superclass has handled it.
        finishWithSelection();
    }

    /**
     * 关闭界面，并且返回优惠券信息
     */
    private void finishWithSelection() {
        // Nothing happens unless the host is a GameCouponActivity. The activity's own launch
        // intent is reused as the result, carrying the selected code and the discount amount under
        // the key order_price. After a deselect, these are an empty code and 0.
        if (activity instanceof GameCouponActivity) {
            GameCouponActivity gameCouponActivity = (GameCouponActivity) activity;
            Intent intent = gameCouponActivity.getIntent();
            intent.putExtra("coupon_code", selectedCode);
            intent.putExtra("order_price", discountAmount);
            gameCouponActivity.setResult(Activity.RESULT_OK, intent);
            gameCouponActivity.finish();
        }
    }

}
