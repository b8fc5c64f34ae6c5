/*
 * Lists the gifts of the current app. initViews reads the app id from the SDK singleton and wires
 * the gift bag entry, and each load requests the first 50 gifts, which GiftListCallback renders
 * into giftContainer.
 */
package com.garnorio.ccpay.page;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garnorio.ccpay.fragment.base.BaseLoadingFragment;
import com.garnorio.ccpay.request.api.AppGiftListRequest;
import com.garnorio.ccpay.sdk.SDK;
import com.garnorio.pay.sdk.welfare.R;

public class GiftFragment extends BaseLoadingFragment {

    private int mAppId;
    ViewGroup myGiftBagView;
    ViewGroup giftContainer;

    @Override
    protected int getLoadingViewId() {
        return R.id.lion_fragment_gift;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_fragment_gift;
    }

    @Override
    protected void initViews(View mainView) {
        // Read here because setupView runs initViews before loadData can start, so mAppId is set
        // by the time loadGifts uses it.
        mAppId = SDK.getInstance().getAppId();
        myGiftBagView = (ViewGroup) mainView.findViewById(R.id.lion_fragment_game_detail_gift_view_my_gift_bag);
        giftContainer = (ViewGroup) mainView.findViewById(R.id.lion_fragment_game_detail_gift_content);
        myGiftBagView.setOnClickListener(new GiftBagClickListener(this));
    }

    @Override
    protected void loadData(Context context) {
        super.loadData(context);
        loadGifts();
    }

    private void loadGifts() {
        // Requests page 1 with 50 items; no further pages are requested.
        new AppGiftListRequest(activity, String.valueOf(mAppId), 1, 50, new GiftListCallback(this)).execute();
    }

    @Override
    protected void releaseAll() {
    }
}
