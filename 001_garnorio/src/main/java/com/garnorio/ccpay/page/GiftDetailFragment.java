/*
 * Shows the detail of one gift. setGiftId must be called before the data load starts, and the load
 * requests the gift through GiftDetailRequest. showGift fills in the summary, the validity dates
 * and the usage text. getLoadingViewId is not overridden, so the loading layout stays unattached.
 */
package com.garnorio.ccpay.page;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.bean.GiftBean;
import com.garnorio.ccpay.fragment.base.BaseLoadingFragment;
import com.garnorio.ccpay.request.api.GiftDetailRequest;
import com.garnorio.ccpay.util.DateUtil2;
import com.garnorio.ccpay.widget.GiftInfoItemLayout;
import com.garnorio.pay.sdk.welfare.R;

public class GiftDetailFragment extends BaseLoadingFragment {
    private TextView contentView;
    private TextView exchangeView;
    private TextView useMethodView;
    GiftInfoItemLayout giftItemLayout;

    private String giftId;

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_fragment_gift_detail;
    }

    @Override
    protected void initViews(View mainView) {
        giftItemLayout = (GiftInfoItemLayout) mainView.findViewById(R.id.lion_layout_gift_item);
        contentView = (TextView) mainView.findViewById(R.id.lion_layout_gift_detail_content);
        exchangeView = (TextView) mainView.findViewById(R.id.lion_layout_gift_detail_exchange);
        useMethodView = (TextView) mainView.findViewById(R.id.lion_layout_gift_detail_use_method);
        giftItemLayout.setIsGiftIconShown(true);
    }

    @Override
    protected void loadData(Context context) {
        super.loadData(context);
        // giftId is read when the request is built; if setGiftId was never called, it is null.
        new GiftDetailRequest(context, giftId, new GiftDetailCallback(this)).execute();
    }


    @Override
    protected void releaseAll() {

    }

    public void showGift(GiftBean giftBean) {
        contentView.setText(giftBean.summary);
        // The view's current text is used as the format template, with the publish date in the
        // first slot and the expiry date in the second.
        exchangeView.setText(String.format(exchangeView.getText().toString(), DateUtil2.formatDate(giftBean.publishDatetime),
                DateUtil2.formatDate(giftBean.expiryDatetime)));
        useMethodView.setText(giftBean.usageDescription);
    }
}
