/*
 * Informational dialog with two images and one button. The button's text is replaced by a string
 * resource, and tapping the button dismisses the dialog. Both images are given the same ratio
 * values so they scale alike.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.view.RatioImageView;
import com.garnorio.pay.sdk.welfare.R;

public class RebateUserIdDialog extends BaseDialog {

    public RebateUserIdDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_dlg_game_bt_rebate_user_id;
    }

    @Override
    protected void initViews(View view) {
        RatioImageView bg1 = (RatioImageView) view.findViewById(R.id.lion_game_bt_rebate_1);
        RatioImageView bg2 = (RatioImageView) view.findViewById(R.id.lion_game_bt_rebate_2);
        TextView closeTextView = (TextView) view.findViewById(R.id.lion_dlg_close);
        // The layout's close view text is overridden here with the confirm wording.
        closeTextView.setText(R.string.lion_dlg_game_bt_rebate_user_id_sure);
        closeTextView.setOnClickListener(new RebateUserIdCloseListener(this));
        bg1.setRatio(829.0f, 226.0f);
        bg2.setRatio(829.0f, 226.0f);
    }
}
