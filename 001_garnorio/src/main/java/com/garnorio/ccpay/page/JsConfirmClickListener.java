/*
 * Answers a pending JavaScript dialog with confirm when its button is clicked, then asks
 * WebViewFragment to close the dialog it shows.
 */
package com.garnorio.ccpay.page;

import android.view.View;
import android.webkit.JsResult;

class JsConfirmClickListener implements View.OnClickListener {

    final JsResult result;
    final WebViewFragment owner;

    JsConfirmClickListener(WebViewFragment owner, JsResult result) {

        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onClick(View v) {

        result.confirm();
        owner.dismissDialog();
    }
}
