/*
 * Opens MyWalletChangeLogDetailActivity for one PayRecord and passes the record as the extra named
 * data.
 */
package com.garnorio.ccpay.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.garnorio.ccpay.app.user.MyWalletChangeLogDetailActivity;
import com.garnorio.ccpay.fragment.PayRecord;

final class ChangeLogClickListener implements View.OnClickListener {
    private final Context context;
    private final PayRecord item;

    ChangeLogClickListener(Context context, PayRecord payRecord) {
        this.context = context;
        this.item = payRecord;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Context context = this.context;
        PayRecord payRecord = this.item;
        Intent intent = new Intent(context, MyWalletChangeLogDetailActivity.class);
        intent.putExtra("data", payRecord);
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which startActivity needs when the held
        // context is not an Activity, such as an application context.
        intent.addFlags(268435456);
        context.startActivity(intent);
    }
}
