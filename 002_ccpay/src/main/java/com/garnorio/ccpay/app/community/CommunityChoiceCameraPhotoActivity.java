/*
 * Previews a photo whose file path arrives in the "file_name" extra, and returns RESULT_OK when
 * the user taps the single confirm item in the action bar. onInitListeners builds a file URI from
 * that path and hands it to CommonUtils.displayImage for the preview view, and onActionbarReady
 * installs the confirm item whose click ends the screen. No data intent goes back, so the caller
 * has to keep track of which path it passed in.
 */
package com.garnorio.ccpay.app.community;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.app.base.BaseTitleFragmentActivity;
import com.garnorio.ccpay.util.ToastUtils;
import com.garnorio.ccpay.widget.actionbar.menu.ActionbarMenuItem;
import com.garnorio.ccpay.widget.actionbar.menu.ActionbarMenuTextView;

import java.io.File;

/**
 * 拍照图片预览，确认后返回
 *
 */
public class CommunityChoiceCameraPhotoActivity extends BaseTitleFragmentActivity {

    /**
     * 图片文件
     */
    private File imageFile;
    /**
     * 预览图片的控件
     */
    private ImageView previewImage;

    @Override
    protected final void initWindow() {
        super.initWindow();
    }

    @Override
    protected final String getLayoutName() {
        return "layout_img";
    }

    @Override
    protected final void initLoadingViews() {
        // The image view id is looked up under the same name as the layout, "layout_img".
        previewImage = (ImageView) findViewById(getIdResource("layout_img"));
    }

    @Override
    protected final void onInitListeners() {
        super.onInitListeners();
        setTitle("拍照");
        Intent intent = getIntent();
        String fileName = intent.getStringExtra("file_name");
        imageFile = new File(fileName);
        if (imageFile == null) {
            ToastUtils.showLongToast(mContext, "无法打开图片~");
            finish();
            return;
        }
        // Uri.fromFile yields a file-scheme URI, and its string form is what displayImage loads
        // into the preview.
        Uri fileUri = Uri.fromFile(imageFile);
        CommonUtils.displayImage(fileUri.toString(), previewImage, null);
    }

    @Override
    public final void onActionbarReady() {
        super.onActionbarReady();
        ActionbarMenuTextView menuTextView = (ActionbarMenuTextView) CommonUtils.inflateView(mContext, getLayoutResource("layout_actionbar_menu_text"));
        menuTextView.setText("确定");
        setActionbarMenus(new ActionbarMenuItem[]{menuTextView});
    }

    @Override
    public final void onActionbarItemClick(int resId) {
        super.onActionbarItemClick(resId);
        // 返回给主页面
        setResult(Activity.RESULT_OK);
        // Only the result code reaches the caller, with no extras attached.
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected final void onReleaseTitleContent() {
        // The view reference is dropped when the title content is released.
        previewImage = null;
    }
}
