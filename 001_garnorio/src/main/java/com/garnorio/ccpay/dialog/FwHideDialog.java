/*
 * Notice dialog with a close button, a sure button and a toggleable noAgainView; initViews wires
 * each one to its own listener class. Only the sure path reads the toggle, stores a preference and
 * calls the FwHideListener given to the constructor.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.sdk.R;

public class FwHideDialog extends BaseDialog {

    /**
     * Package-private so the check and sure listeners can read and flip its selected state.
     */
    TextView noAgainView;
    FwHideListener listener;
    private TextView sureView;

    public FwHideDialog(Context context, FwHideListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_dlg_fw_hide;
    }


    @Override
    protected void initViews(View view) {
        noAgainView = (TextView) view.findViewById(R.id.lion_dlg_fw_hide_notice_no_again);
        noAgainView.setOnClickListener(new FwHideCheckListener(this));
        view.findViewById(R.id.lion_dlg_close).setOnClickListener(new FwHideCloseListener(this));
        sureView = (TextView) view.findViewById(R.id.lion_dlg_sure);
        sureView.setOnClickListener(new FwHideSureListener(this));
    }

}
