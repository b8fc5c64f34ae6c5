/*
 * A dialog with a fixed layout whose close label, found in initViews, gets its text set in code
 * and dismisses the dialog when tapped.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.sdk.R;

/**
 * 注销账号示例图片
 */
public class DeleteImageExampleDialog extends BaseDialog {

    public DeleteImageExampleDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_dlg_apply_detete_img_example;
    }

    @Override
    protected void initViews(View view) {
        TextView tv = (TextView) view.findViewById(R.id.lion_dlg_close);
        // The label text is set here, so any text the layout gives this view is replaced.
        tv.setText("了解了");
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
