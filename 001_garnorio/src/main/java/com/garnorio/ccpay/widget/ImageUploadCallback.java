/*
 * Reports an ID photo upload started by the submit button and, on success, chains straight into
 * submitting the user's info. The URL from the result's second element is cached on the shared
 * layout so that later clicks skip the upload, and the layout's notice text shows the percentage
 * until finish resets it.
 */
package com.garnorio.ccpay.widget;

import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.util.ToastUtil;

class ImageUploadCallback extends ResponseCallback {
    final SubmitClickListener parentClickListener;
    final String name;
    final String cardNumber;
    ImageUploadCallback(SubmitClickListener clickListener, String name, String cardNumber) {
        this.parentClickListener = clickListener;
        this.name = name;
        this.cardNumber = cardNumber;
    }

    @Override
    public void onSuccess(Object data) {
        super.onSuccess(data);
        ResultPair resultPair = (ResultPair) data;
        // Caching here is what lets SubmitClickListener submit directly on a retry instead of
        // uploading again.
        parentClickListener.layout.imageUrl = (String) resultPair.second;
        parentClickListener.layout.submitUserInfo(name, cardNumber, parentClickListener.layout.imageUrl);
        ToastUtil.showLongToast(parentClickListener.layout.getContext(), "图片上传成功~");
    }

    @Override
    public void onFailure(int failureCode, String msg) {
        super.onFailure(failureCode, msg);
        ToastUtil.showLongToast(parentClickListener.layout.getContext(), msg);
    }

    @Override
    public void onProgress(int curLength, int totalLength) {
        super.onProgress(curLength, totalLength);
        // For example, 512 of 2048 gives 25.0, shown with one decimal.
        float progress = curLength * 100.0f / totalLength;
        parentClickListener.layout.noticeText.setText("已上传" + String.format("%.1f", progress) + "%");
    }

    @Override
    public void onFinish() {
        super.onFinish();
        parentClickListener.layout.noticeText.setText("点击图片替换");
    }
}
