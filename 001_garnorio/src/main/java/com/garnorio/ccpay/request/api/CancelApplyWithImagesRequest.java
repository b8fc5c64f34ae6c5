/*
 * Chains an image batch upload to an account-deletion application. Calling upload starts the
 * UploadBatchTask, whose events reach the listener through a main-looper Handler. When the batch
 * is done it calls submitResults, which joins the uploaded ids and sends CancelApplyRequest.
 * ApplyCallback then hands the apply's outcome to the same listener, so one listener sees both
 * phases.
 */
package com.garnorio.ccpay.request.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.upload.UploadBatchTask;
import com.garnorio.ccpay.upload.UploadListener;

import java.util.List;

/**
 * Applies to delete the account with photos: uploads each image (v3.file.uploadImage), then sends
 * CancelApplyRequest with their ids. The listener hears the upload's start, progress, errors and
 * finish on the main thread, then the apply's result (onSuccess or onError).
 */
public class CancelApplyWithImagesRequest extends UploadBatchTask {

    private final String reason;
    private final String source;
    private final String fees;
    private final String bindPhone;
    private final String contact;
    /**
     * This is the same listener given to the superclass, kept here so submitResults can pass it on
     * to ApplyCallback.
     */
    final UploadListener postListener;

    public CancelApplyWithImagesRequest(Context context, List images, String reason, String source, String fees,
                                        String bindPhone, String contact, UploadListener listener) {
        super(context, new Handler(Looper.getMainLooper()), images, listener);
        this.reason = reason;
        this.source = source;
        this.fees = fees;
        this.bindPhone = bindPhone;
        this.contact = contact;
        this.postListener = listener;
    }

    public void upload() {
        start();
    }

    @Override
    public void submitResults() {
        // CommonUtils.joinList turns the uploaded ids into the comma-separated images parameter
        // that CancelApplyRequest expects.
        new CancelApplyRequest(mContext, reason, source, fees, bindPhone, contact,
                CommonUtils.joinList(collectIds()), new ApplyCallback(postListener)).send();
    }

    /** The apply itself: its result ends the listener's events. */
    static class ApplyCallback extends ResponseCallback {
        final UploadListener listener;

        ApplyCallback(UploadListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(Object response) {
            super.onSuccess(response);
            // second of the ResultPair is the msg that CancelApplyRequest returns on success.
            listener.onSuccess(((ResultPair) response).second);
        }

        @Override
        public void onFailure(int error, String msg) {
            super.onFailure(error, msg);
            listener.onError(msg);
        }
    }
}
