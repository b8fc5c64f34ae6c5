/*
 * Builds a generic dialog with a title, a message, a close button and a sure button, using values
 * copied from a DialogBuilder in its only constructor. initViews applies those values to the
 * layout. Each hide flag removes a button together with the gap view, and the cancel settings and
 * cancel listener are set on the dialog there. The close view gets a ConfirmClickListener and the
 * sure button a DialogClickListener, each built with this dialog.
 */
package com.garnorio.ccpay.dialog;

import android.content.DialogInterface.OnCancelListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.garnorio.ccpay.R;

public class CommonDialog extends BaseDialog {

    private String title;

    private CharSequence content;

    View.OnClickListener positiveListener;

    private boolean mCancelable;

    private String sureText;

    View.OnClickListener negativeListener;

    private String closeText;
    private boolean canceledOnTouchOutside;
    public boolean hideClose;
    public boolean hideSure;
    public boolean hideGap;
    public int gravity;
    private TextView sureButton;
    private View gapView;
    private OnCancelListener cancelListener;

    /**
     * Each field takes the builder value on its line. Names do not match one to one: hideClose
     * comes from showIcon, hideSure from showClose, and negativeListener from positiveListener.
     */
    CommonDialog(DialogBuilder builder) {
        super(builder.mContext);
        this.title = builder.title;
        this.content = builder.message;
        this.sureText = builder.positiveText;
        this.closeText = builder.negativeText;
        this.mCancelable = builder.mCancelable;
        this.canceledOnTouchOutside = builder.touchOutside;
        this.hideClose = builder.showIcon;
        this.hideSure = builder.showClose;
        this.hideGap = builder.showDivider;
        this.gravity = builder.gravity;
        this.negativeListener = builder.positiveListener;
        this.positiveListener = builder.negativeListener;
        this.cancelListener = builder.cancelListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_dlg_common;
    }


    @Override
    protected void initViews(View view) {
        TextView titleView = (TextView) view.findViewById(R.id.lion_dlg_title);
        TextView contentView = (TextView) view.findViewById(R.id.lion_dlg_content);
        TextView closeView = (TextView) view.findViewById(R.id.lion_dlg_close);
        sureButton = (TextView) view.findViewById(R.id.lion_dlg_sure);
        gapView = view.findViewById(R.id.lion_dlg_gap);
        // The gap view is hidden when either button is hidden, so one remaining button has no
        // separator beside it.
        if (hideClose) {
            closeView.setVisibility(View.GONE);
            gapView.setVisibility(View.GONE);
        }

        if (hideSure) {
            sureButton.setVisibility(View.GONE);
            gapView.setVisibility(View.GONE);
        }

        titleView.setText(title);
        contentView.setGravity(gravity);
        contentView.setText(content);
        closeView.setText(closeText);
        sureButton.setText(sureText);
        // The cancel behaviour is applied here, after the layout is set, from values stored by the
        // constructor.
        setCancelable(mCancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        setOnCancelListener(cancelListener);
        closeView.setOnClickListener(new ConfirmClickListener(this));
        sureButton.setOnClickListener(new DialogClickListener(this));
    }


    /**
     * Works only after initViews, since sureButton and gapView are null before then. Passing false
     * only records the flag and does not show a hidden button again.
     */
    public void setHideSureButton(boolean showIcon) {
        this.hideSure = showIcon;
        if (hideSure) {
            sureButton.setVisibility(View.GONE);
            gapView.setVisibility(View.GONE);
        }

    }
}
