/*
 * Item click handler for ListDialog: reads the tapped string from the adapter, passes it to
 * onReasonSelected when a listener is set, and dismisses after the callback, not before.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements AdapterView.OnItemClickListener {
    final ListDialog dialog;

    ListItemClickListener(ListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (dialog.listener != null) {
			dialog.listener.onReasonSelected((String) parent.getAdapter().getItem(position));
		}
        dialog.dismiss();
    }
}
