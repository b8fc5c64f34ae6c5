/*
 * Handles the reply to a PlateDetailAttentionView's has-followed query. A true second element of
 * the ResultPair calls onAttentionAdded with the view's own id; false calls onAttentionRemoved.
 * Either call refreshes the label.
 */
package com.garnorio.ccpay.view.attention;

import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.adapter.CommonUtils;

class PlateDetailAttentionCallback extends ResponseCallback{
    final PlateDetailAttentionView view;

    PlateDetailAttentionCallback(PlateDetailAttentionView v) {
        view = v;
    }

    @Override
    public void onSuccess(Object data) {
        super.onSuccess(data);
        // Skips the UI update when the activity is finishing or the view has dropped the request.
        if (view.attentionRequest != null && !CommonUtils.isActivityFinishing(view.getContext())) {
            if ((Boolean) ((ResultPair) data).second)
                view.onAttentionAdded(view.attentionId);
            else
                view.onAttentionRemoved(view.attentionId);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Releases the view's reference to the finished query.
        view.attentionRequest = null;
    }
}
