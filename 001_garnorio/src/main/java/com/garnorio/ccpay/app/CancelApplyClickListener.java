/*
 * Submits a cancel application on click, and picks the request type by whether the items list is
 * empty. An empty list sends a plain CancelApplyRequest answered by CancelApplyCallback. Otherwise
 * a CancelApplyWithImagesRequest uploads the items and reports to CancelApplyListener. Both paths
 * first open a non-cancelable progress dialog on owner.activity, and each callback type closes it
 * in its own way.
 */
package com.garnorio.ccpay.app;

import android.view.View;

import com.garnorio.ccpay.dialog.LoginManager;
import com.garnorio.ccpay.request.api.CancelApplyRequest;
import com.garnorio.ccpay.request.api.CancelApplyWithImagesRequest;

import java.util.List;

class CancelApplyClickListener implements View.OnClickListener {
    final SubmitClickListener owner;
    final List items;
    final String applyNo;
    final String applyType;
    /**
     * The builder is kept as-is and turned into a string only inside onClick, so text appended
     * after construction is still sent.
     */
    final StringBuilder reasonBuilder;
    final String remark;
    final String contact;

    CancelApplyClickListener(SubmitClickListener owner, List items, String applyNo, String applyType, StringBuilder reasonBuilder, String remark, String contact) {
        this.owner = owner;
        this.items = items;
        this.applyNo = applyNo;
        this.applyType = applyType;
        this.reasonBuilder = reasonBuilder;
        this.remark = remark;
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {
        // Items come from the caller untyped, and only the list's emptiness is checked here.
        if (items.isEmpty()) {
            LoginManager.getInstance().showProgressDialog(owner.activity, "正在提交", false);
            new CancelApplyRequest(owner.activity, applyNo, applyType, reasonBuilder.toString(), remark, contact, "", new CancelApplyCallback(this)).send();
        } else {
            LoginManager.getInstance().showProgressDialog(owner.activity, "正在提交", false);
            new CancelApplyWithImagesRequest(owner.activity, items, applyNo, applyType, reasonBuilder.toString(), remark, contact, new CancelApplyListener(this)).upload();
        }
    }
}
