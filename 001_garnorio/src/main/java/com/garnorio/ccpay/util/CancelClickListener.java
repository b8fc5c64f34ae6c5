/*
 * Forwards a click on the permission dialog's cancel button to the owning requester's listener as
 * onCancel, and does nothing when no listener is set.
 */
package com.garnorio.ccpay.util;

import android.view.View;
import android.view.View.OnClickListener;

class CancelClickListener implements OnClickListener {

	final PermissionRequester owner;

	CancelClickListener(PermissionRequester owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		if (owner.listener != null) {
			owner.listener.onCancel();
		}
	}

}
