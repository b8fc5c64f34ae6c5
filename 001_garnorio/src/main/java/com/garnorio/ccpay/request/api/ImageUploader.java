/*
 * Uploads the single photo held by PhotoCapture and reports through a ResponseCallback instead of
 * an UploadListener. upload builds a one-element path list and starts the batch. UploadEvents
 * forwards start, progress and errors to the callback, and submitResults delivers the id once the
 * batch is done. The constructor is package-private, so outside callers go through upload.
 */
package com.garnorio.ccpay.request.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.upload.UploadBatchTask;
import com.garnorio.ccpay.upload.UploadListener;
import com.garnorio.ccpay.util.PhotoCapture;

import java.util.ArrayList;
import java.util.List;

/**
 * Uploads the photo PhotoCapture holds (v3.file.uploadImage, as upload.ImageUploadTask sends it).
 * The callback hears the start, the progress and a failure on the main thread, then
 * ResultPair(200, the uploaded image's id) and the finish.
 */
public class ImageUploader extends UploadBatchTask {

    final ResponseCallback callback;

    ImageUploader(Context context, List images, ResponseCallback callback) {
        super(context, new Handler(Looper.getMainLooper()), images, new UploadEvents(callback));
        this.callback = callback;
    }

    public static void upload(Context context, ResponseCallback callback) {
        List images = new ArrayList();
        // getResultFile is used without a null check, so a photo must have been captured before
        // upload runs.
        images.add(PhotoCapture.getInstance().getResultFile().getAbsolutePath());
        new ImageUploader(context, images, callback).start();
    }

    @Override
    public void submitResults() {
        // The list holds one path, so the first id is the uploaded one. onFinish is called here
        // because UploadEvents.onFinish does nothing.
        callback.onSuccess(new ResultPair(200, collectIds().get(0)));
        callback.onFinish();
    }

    /** The upload's start, progress and failure go on to the callback. */
    static class UploadEvents implements UploadListener {
        final ResponseCallback callback;

        UploadEvents(ResponseCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onStart() {
            callback.onStart();
        }

        @Override
        public void onError(String message) {
            // Code -1 marks an upload failure. onFinish is called here too, so the callback is
            // also closed on the error path.
            callback.onFailure(-1, message);
            callback.onFinish();
        }

        @Override
        public void onSuccess(Object result) {
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onProgress(int i, int count) {
            callback.onProgress(i, count);
        }
    }
}
