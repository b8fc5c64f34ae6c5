/*
 * Forwards a tapped row's position to the CardChoiceDialog's select listener, and does nothing
 * once dismiss has cleared that listener.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;
import android.widget.AdapterView;

class CardChoiceItemListener implements AdapterView.OnItemClickListener {

    final CardChoiceDialog dialog;

    CardChoiceItemListener(CardChoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (this.dialog.listener != null) {
            this.dialog.listener.onItemSelected(position);
        }
    }
}
