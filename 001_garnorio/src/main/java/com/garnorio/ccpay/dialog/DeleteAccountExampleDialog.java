/*
 * Shows the example layout with a single button, relabelled with fixed text. The button dismisses
 * the dialog through DeleteAccountExampleListener.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.sdk.R;

public class DeleteAccountExampleDialog extends BaseDialog {

    public DeleteAccountExampleDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_dlg_apply_detete_img_example;
    }

    @Override
    protected void initViews(View view) {
        TextView sure = (TextView) view.findViewById(R.id.lion_dlg_close);
        sure.setText("了解了");
        sure.setOnClickListener(new DeleteAccountExampleListener(this));
    }
}
