/*
 * Shows a preview of one image file whose path arrives in the "file_name" intent extra, under a
 * title bar with a single confirm text item. The image view is looked up in initLoadingLayout and
 * filled in initListeners, so the lookup has to run first. Confirming finishes with RESULT_OK and
 * no result data, so the caller has to keep the path it passed in.
 */
package com.garnorio.ccpay.app.community;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.net.Uri;
import android.widget.ImageView;

import com.garnorio.ccpay.app.base.BaseTitleFragmentActivity;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.ccpay.widget.actionbar.menu.ActionbarMenuTextView;
import com.garnorio.pay.sdk.community.R;

import java.io.File;

/**
 * 预览相片
 */
public class CommunityChoiceCameraPhotoActivity extends BaseTitleFragmentActivity {

    /**
     * 图片
     */
    private ImageView photoView;

    @Override
    protected void initBase() {
        super.initBase();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_layout_img;
    }

    @Override
    protected void initLoadingLayout() {
        photoView = (ImageView) findViewById(R.id.lion_layout_img);
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        setTitle(R.string.lion_text_camera);
        //判断图片不为空
        photoFile = new File(getIntent().getStringExtra("file_name"));
        if (photoFile == null) {
            ToastUtil.showLongToast(mContext, getString(R.string.lion_toast_community_not_open_photo));
            finish();
        } else {
            // displayImage takes a URI string, so the plain path is turned into a file URI with
            // Uri.fromFile before it is shown.
            String uri = Uri.fromFile(photoFile).toString();
            CommonUtils.displayImage(uri, photoView, null);
        }
    }

    private File photoFile;

    @Override
    public void onTitleBarReady() {
        super.onTitleBarReady();
        // The confirm item is inflated from a shared text-menu layout, and its click arrives in
        // onActionbarMenuClick below.
        ActionbarMenuTextView actionbarMenuTextView = (ActionbarMenuTextView) CommonUtils.inflateView(mContext, R.layout.lion_layout_actionbar_menu_text);
        actionbarMenuTextView.setText(R.string.lion_text_community_sure);
        setMenuItems(actionbarMenuTextView);
    }

    @Override
    public void onActionbarMenuClick(int menuItemId) {
        super.onActionbarMenuClick(menuItemId);
        // Every menu click confirms, whatever menuItemId is, and no Intent is attached to the
        // result.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onReleaseLoadingResources() {
        // The view reference is dropped when loading resources are released, so the activity holds
        // no view after teardown.
        photoView = null;
    }
}
