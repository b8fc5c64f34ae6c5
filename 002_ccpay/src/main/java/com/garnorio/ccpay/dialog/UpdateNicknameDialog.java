/*
 * Edits the user's nickname. The dialog prefills the current name, wires a clear icon and a length
 * watcher, focuses the input after a delay, and passes submission to NicknameSubmitListener, which
 * compares against the nickname field. The setters return this for chaining and must run before
 * show, since initViews reads nickname.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.ccpay.adapter.CommonUtils;

public final class UpdateNicknameDialog extends BaseDialog {
    /**
     * The original name, used both to prefill the field and for the submit listener's unchanged
     * check.
     */
    String nickname;
    NickNameDialogListener listener;

    public UpdateNicknameDialog(Context context) {
        super(context);
    }

    public final UpdateNicknameDialog setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public final UpdateNicknameDialog setListener(NickNameDialogListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    final protected String getLayoutName() {
        return "dlg_update_nickname";
    }

    @Override
    public final void initViews(View contentView) {
        getWindow().clearFlags(131072);
        EditText editText = (EditText) contentView.findViewById(getResourceId("dlg_input_nickname"));
        ImageView imageView = (ImageView) contentView.findViewById(getResourceId("dlg_input_clear"));
        CommonUtils.bindClickListener(imageView, editText);
        CommonUtils.bindTextWatcher(imageView, editText);
        CommonUtils.attachLengthWatcher(editText);
        // A null or empty name leaves the field blank.
        if (!TextUtils.isEmpty(this.nickname)) {
            editText.setText(this.nickname);
            // Moves the cursor to the end of the prefilled name.
            editText.setSelection(this.nickname.length(), this.nickname.length());
        }
        // Runs NicknameFocusTask on the input 500 ms after setup rather than right away.
        this.postDelayed(new NicknameFocusTask(this, editText),
                       500L);
        TextView textView = (TextView) contentView.findViewById(getResourceId("dlg_sure"));
        textView.setOnClickListener(new NicknameSubmitListener(this, editText));
        ((TextView) contentView.findViewById(getResourceId("dlg_close"))).setOnClickListener(
                new NicknameCloseListener(this));
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        // Clearing the listener makes a later submit hide the keyboard without sending a request.
        if (this.listener != null) {
            this.listener = null;
        }
    }
}
