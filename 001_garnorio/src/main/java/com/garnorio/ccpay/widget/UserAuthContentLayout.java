/*
 * View for real-name authentication that checks a name and an 18-character ID number and then
 * submits them. When the auth bean asks for an ID photo, a photo must be picked through
 * PhotoCapture. It is uploaded once by UserAuthUploadCallback, which stores the URL in imageUrl
 * and calls submitUserInfo. UserAuthSubmitCallback handles the submit result. The view registers
 * with PhotoCapture for picked files and with ContextListeners so that onActivityDestroy can
 * unregister it.
 */
package com.garnorio.ccpay.widget;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.app.base.BaseDlgLoadingFragmentActivity;
import com.garnorio.ccpay.observer.ActivityDestroyListener;
import com.garnorio.ccpay.observer.ContextListeners;
import com.garnorio.ccpay.request.api.ImageUploader;
import com.garnorio.ccpay.request.api.UserInfoRequest;
import com.garnorio.ccpay.sdk.SDK;
import com.garnorio.ccpay.util.PhotoCapture;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.ccpay.util.ValidateUtil;

import java.io.File;

/**
 * 填写用户实名认证信息容器
 */
public class UserAuthContentLayout extends LinearLayout implements ActivityDestroyListener, com.garnorio.ccpay.util.ActivityDestroyListener {

    TextView noticeText;

    EditText nameEdit;
    EditText cardEdit;
    private View iconLayoutLine;
    private View iconLayout;

    private TextView nameErrorText;
    private TextView cardErrorText;

    /**
     * Set by UserAuthUploadCallback after an upload and cleared by onFileSelected, so a non-empty
     * value means the current photo is already on the server.
     */
    String imageUrl;

    public UserAuthContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This registration is undone only in onActivityDestroy, so that callback must run to
        // detach the view from the PhotoCapture singleton.
        PhotoCapture.getInstance().addListener(this);
        ContextListeners.getInstance().addListener(context, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        noticeText = (TextView) findViewById(R.id.lion_layout_user_anti_addict_system_content_icon_notice);
        // The notice is parsed as HTML so that the size limit shows in red; the upload callback
        // later overwrites this text.
        noticeText.setText(Html.fromHtml("请上传身份证正面照，信息需清晰可辨识<font color=\"#D33D3E\">(大小不超过1M)</font>"));

        nameEdit = (EditText) findViewById(R.id.lion_layout_user_anti_addict_system_content_name);
        // The name field accepts only Chinese characters; see ChineseOnlyTextWatcher.
        nameEdit.addTextChangedListener(new ChineseOnlyTextWatcher(nameEdit));
        cardEdit = (EditText) findViewById(R.id.lion_layout_user_anti_addict_system_content_card);

        iconLayoutLine = findViewById(R.id.lion_layout_user_anti_addict_system_content_icon_layout_line);
        // Both photo views follow uploadIdPhotoFlag once, at inflate time; later changes to the
        // flag do not update them here.
        iconLayoutLine.setVisibility(SDK.getInstance().getEntityAuthBean().uploadIdPhotoFlag ? View.VISIBLE : View.GONE);
        iconLayout = findViewById(R.id.lion_layout_user_anti_addict_system_content_icon_layout);
        iconLayout.setVisibility(SDK.getInstance().getEntityAuthBean().uploadIdPhotoFlag ? View.VISIBLE : View.GONE);

        nameErrorText = (TextView) findViewById(R.id.lion_layout_user_anti_addict_system_content_name_error);
        cardErrorText = (TextView) findViewById(R.id.lion_layout_user_anti_addict_system_content_card_error);
    }

    /**
     * 提交实名认证信息
     */
    public void submitAuth() {
        String fullName = nameEdit.getText().toString();
        // An empty name shows its error, focuses the field and stops; the card error is left as it
        // was.
        if (TextUtils.isEmpty(fullName)) {
            nameErrorText.setVisibility(VISIBLE);
            nameEdit.requestFocus();
            return;
        }
        nameErrorText.setVisibility(GONE);

        String idCard = cardEdit.getText().toString();
        // The card must be exactly 18 characters and pass ValidateUtil.containsDigit, for example
        // "11010519491231002X"; otherwise its error shows and submission stops.
        if (TextUtils.isEmpty(idCard) || idCard.length() != 18 || !ValidateUtil.containsDigit(idCard)) {
            cardErrorText.setVisibility(VISIBLE);
            cardEdit.requestFocus();
            return;
        }
        cardErrorText.setVisibility(GONE);

        // 如果需要上传图片
        if (SDK.getInstance().getEntityAuthBean().isUploadIdPhoto()) {
            boolean imageCompleted = PhotoCapture.getInstance().isCompleted();
            if (imageCompleted) {
                // A URL cached from an earlier upload is reused, so resubmitting after a failed
                // request does not upload the photo again.
                if (!TextUtils.isEmpty(imageUrl)) {
                    submitUserInfo(fullName, idCard, imageUrl);
                } else {
                    // The upload callback keeps the name and card, so it can submit them once the
                    // URL arrives.
                    ImageUploader.upload(getContext(), new UserAuthUploadCallback(this, fullName, idCard));
                }
            } else {
                ToastUtil.showLongToast(getContext(), "请提交身份证照片，请便核实~");
            }
        } else {
            // Without a photo requirement, an empty image URL is sent.
            submitUserInfo(fullName, idCard, "");
        }
    }

    /**
     * 提交用户信息
     */
    final void submitUserInfo(String fullName, String idCard, String imageUrl) {
        // The loading dialog shown here is dismissed in UserAuthSubmitCallback.onFinish.
        BaseDlgLoadingFragmentActivity.showLoadingFor(getContext(), "正在提交用户信息，请稍后...");

        // 发起请求
        new UserInfoRequest(getContext(), new UserAuthSubmitCallback(this, idCard)).setName(fullName).setIdCard(idCard).setImageUrl(imageUrl).execute();
    }

    @Override
    public void onFileSelected(File file) {
        // A newly picked file clears the cached URL, so the next submit uploads it instead of
        // reusing the old photo.
        imageUrl = "";
        noticeText.setText("点击图片替换");

    }

    @Override
    public void onActivityDestroy() {
        PhotoCapture.getInstance().removeListener(this);
    }
}
