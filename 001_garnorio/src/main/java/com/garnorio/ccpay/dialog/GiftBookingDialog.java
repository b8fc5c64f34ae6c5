/*
 * Dialog that shows a gift booking time: it inflates its layout, labels the close text, fills the
 * time into the layout's text and closes on tap.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garnorio.pay.sdk.welfare.R;

public class GiftBookingDialog extends BaseDialog {

    private TextView closeText;
    private TextView timeText;
    private String bookingTime;


    public GiftBookingDialog(Context context, String bookingTime) {
        super(context);
        this.bookingTime = bookingTime;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.lion_dlg_gift_booking;
    }



    @Override
    protected void initViews(View bodyView) {
        closeText = (TextView) bodyView.findViewById(R.id.lion_dlg_close);
        timeText = (TextView) bodyView.findViewById(R.id.lion_dlg_gift_booking_time);

        closeText.setText(getContext().getResources().getString(R.string.lion_lg_close));
        // The layout's own text serves as the format pattern, so it needs a placeholder for
        // bookingTime; without one the time is silently dropped.
        timeText.setText(String.format(timeText.getText().toString(), bookingTime));

        closeText.setOnClickListener(new GiftBookingCloseListener(this));
    }
}
