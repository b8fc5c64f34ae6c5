/*
 * Answers a pending JavaScript dialog with cancel when its button is clicked, then asks
 * WebViewFragment to close the dialog; the page's script waits until the JsResult is answered.
 */
package com.garnorio.ccpay.page;

import android.view.View;
import android.webkit.JsResult;

class JsCancelClickListener implements View.OnClickListener {
    private final JsResult result;
    final WebViewFragment owner;

    JsCancelClickListener(WebViewFragment owner, JsResult result) {

        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onClick(View v) {

        result.cancel();
        owner.dismissDialog();
    }
}
