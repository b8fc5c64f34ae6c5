/*
 * On click, shows a DeleteAccountExampleDialog over the owning ApplyDeleteActivity; the listener
 * holds no other state.
 */
package com.garnorio.ccpay.app;

import android.view.View;
import android.view.View.OnClickListener;

import com.garnorio.ccpay.dialog.DeleteAccountExampleDialog;

class TipDialogClickListener implements OnClickListener {

        final ApplyDeleteActivity activity;

        TipDialogClickListener(ApplyDeleteActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            new DeleteAccountExampleDialog(activity).show();
        }
    }
