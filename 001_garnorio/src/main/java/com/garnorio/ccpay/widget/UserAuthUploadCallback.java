/*
 * Upload callback for the ID photo that caches the returned URL on the layout and then submits the
 * name and card with it. Progress is shown as a percentage in the layout's notice text, which is
 * reset when the upload finishes. A failure shows the server message.
 */
package com.garnorio.ccpay.widget;

import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.util.ToastUtil;

/**
 * 用户上传图片并提交信息回调处理
 */
class UserAuthUploadCallback extends ResponseCallback {

    final UserAuthContentLayout layout;
    final String name;
    final String idCard;

    UserAuthUploadCallback(UserAuthContentLayout layout, String fullName, String idCard) {
        this.layout = layout;
        name = fullName;
        this.idCard = idCard;
    }

    @Override
    public void onSuccess(Object data) {
        super.onSuccess(data);
        ResultPair resultPair = (ResultPair) data;
        // Caching the URL first lets a later submit skip the upload; submitUserInfo receives the
        // same value.
        layout.imageUrl = (String) resultPair.second;
        layout.submitUserInfo(name, idCard, layout.imageUrl);
        ToastUtil.showLongToast(layout.getContext(), "图片上传成功~");
    }

    @Override
    public void onFailure(int code, String msg) {
        super.onFailure(code, msg);
        ToastUtil.showLongToast(layout.getContext(), msg);
    }

    @Override
    public void onProgress(int countSize, int totalSize) {
        super.onProgress(countSize, totalSize);
        // For example, 512 of 2048 bytes gives 25.0, shown as "已上传25.0%"; the float multiply keeps
        // the fraction.
        layout.noticeText.setText("已上传" + String.format("%.1f", (countSize * 100f / totalSize)) + "%");
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // The notice is reset on finish, which overwrites the last progress text.
        layout.noticeText.setText("点击图片替换");
    }
}
