/*
 * Validates the auth form on click, checking the name and then the card number, and decides how to
 * submit it. If the SDK's entity auth settings require an ID photo, the captured photos must be
 * complete. An unuploaded photo is uploaded first, and submission continues in
 * ImageUploadCallback; otherwise the form submits at once.
 */
package com.garnorio.ccpay.widget;

import android.text.TextUtils;
import android.view.View;

import com.garnorio.ccpay.request.api.ImageUploader;
import com.garnorio.ccpay.util.PhotoCapture;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.ccpay.sdk.SDK;

class SubmitClickListener implements View.OnClickListener {

    final UserAuthContentLayout layout;
    SubmitClickListener(UserAuthContentLayout authContentLayout) {
        this.layout = authContentLayout;
    }

    @Override
    public void onClick(View v) {
        // Only null or zero-length text is rejected, so a name made of spaces passes.
        final String name = layout.nameEdit.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showLongToast(layout.getContext(), "真实姓名不能为空~");
            return;
        }
        final String cardNumber = layout.cardEdit.getText().toString();
        if (TextUtils.isEmpty(cardNumber)) {
            ToastUtil.showLongToast(layout.getContext(), "请输入身份证号~");
            return;
        }
        // 是否需要上传身份证照片
        boolean is_upload_image = SDK.getInstance().getEntityAuthBean().isUploadIdPhoto();
        // 是否需要上传
        if (is_upload_image) {
            // 图片都选中了
            if (PhotoCapture.getInstance().isCompleted()) {
                // 如果照片没有上传,则先上传照片
                if (TextUtils.isEmpty(layout.imageUrl)) {
                    // The name and card number read here ride along and are submitted from the
                    // callback's onSuccess.
                    ImageUploader.upload(layout.getContext(), new ImageUploadCallback(this,name, cardNumber));
                } else {
                    layout.submitUserInfo(name, cardNumber, layout.imageUrl);
                }
            } else {
                ToastUtil.showLongToast(layout.getContext(), "请提交身份证照片，请便核实~");
            }
        } else {
            // When no photo is required, an empty string is sent as the image URL.
            layout.submitUserInfo(name, cardNumber, "");
        }
    }

}
