/*
 * Relays the result of a section follow request back to its AttentionPlateView: on success the
 * second element of the ResultPair, on failure the message, goes to onAttentionError.
 */
package com.garnorio.ccpay.view.attention;

import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.request.ResultPair;

class AttentionAddCallback extends ResponseCallback {
    final AttentionPlateView plateView;

    AttentionAddCallback(AttentionPlateView view) {
        plateView = view;
    }

    @Override
    public void onSuccess(Object data) {
        ResultPair pair = (ResultPair) data;
        plateView.onAttentionError((String) pair.second);
    }

    @Override
    public void onFailure(int ret, String msg) {
        plateView.onAttentionError(msg);
    }
}
