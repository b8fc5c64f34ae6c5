/*
 * Dialog that lists strings and reports the tapped one. The items go into a StringListAdapter, and
 * ListItemClickListener passes the chosen string to onReasonSelected and then closes the dialog.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.garnorio.ccpay.sdk.R;

import java.util.List;

public class ListDialog extends BaseDialog {
	ReasonCallback listener;
	/**
	 * Raw list whose elements must all be Strings, because the adapter casts them when binding
	 * rows and on click.
	 */
	private List items;

	public ListDialog(Context context, List items, ReasonCallback listener) {
		super(context);
		this.items = items;
		this.listener = listener;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.lion_dlg_list;
	}

	@Override
	protected void initViews(View bodyView) {
		ListView lv = (ListView) bodyView.findViewById(R.id.lion_dlg_list_lv);
		StringListAdapter arrayAdapter = new StringListAdapter(getContext(), items);
		lv.setAdapter(arrayAdapter);
		lv.setOnItemClickListener(new ListItemClickListener(this));
	}

}
