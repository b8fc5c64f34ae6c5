/*
 * Hosts a post editor fragment for writing a new post in the section given by the "section_id"
 * extra. The action-bar post item reads the title, content and image list from the fragment. When
 * title and content are both non-empty, it shows a progress dialog and starts a SubjectPostTask,
 * giving it mHandler and a PostCallback that holds this activity. setDlgPostProgress and
 * dismissUploadDialog are package-visible for updating and closing that dialog.
 */
package com.garnorio.ccpay.app.community;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.garnorio.ccpay.app.base.BaseTitleFragmentActivity;
import com.garnorio.ccpay.dialog.PostDialog;
import com.garnorio.ccpay.upload.SubjectPostTask;
import com.garnorio.ccpay.widget.actionbar.menu.ActionbarMenuTextView;
import com.garnorio.pay.sdk.community.R;

import java.util.List;

/**
 * 普通发帖页面
 *
 */
public class CommunityPostNormalActivity extends BaseTitleFragmentActivity {
    /**
     * 发帖内容的Fragment
     */
    private com.garnorio.ccpay.community.detail.PostEditFragment postFragment;
    /**
     * 帖子版块Id
     */
    private String sectionId;
    /**
     * 提交 - 发表的弹窗
     */
    private PostDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.lion_layout_framelayout;
    }

    @Override
    protected void initViews() {
        postFragment = new com.garnorio.ccpay.community.detail.PostEditFragment();
        // The editor fragment fills the frame layout in one committed transaction.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.lion_layout_framelayout, postFragment);
        transaction.commit();
    }

    @Override
    protected void initLoadingLayout() {

    }

    @Override
    public void onTitleBarReady() {
        super.onTitleBarReady();
        ActionbarMenuTextView actionbarMenuTextView = (ActionbarMenuTextView) CommonUtils.inflateView(mContext, R.layout.lion_layout_actionbar_menu_text);
        actionbarMenuTextView.setText(R.string.lion_text_post);
        setMenuItems(actionbarMenuTextView);
    }

    @Override
    public void onActionbarMenuClick(int menuItemId) {
        super.onActionbarMenuClick(menuItemId);
        // 标题
        String title = postFragment.getTitleText();
        // An empty title or empty content aborts without any message, and no dialog is shown.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        // 内容
        String content = postFragment.getContentText();
        if (TextUtils.isEmpty(content)) {
            return;
        }

        // 图片列表
        List uploadUrlList = postFragment.getImageList();
        // 提交到服务器
        showUploadDialog();
        // sectionId is whatever the "section_id" extra held, which may be null if it was absent.
        new SubjectPostTask(mContext, mHandler, sectionId, title, content, uploadUrlList, new PostCallback(this)).start();
    }

    @Override
    protected void setSelection(int position, boolean isSelected) {

    }

    @Override
    protected void initListeners() {
        // 获取版块ID
        sectionId = getIntent().getStringExtra("section_id");
        // The page title is a fixed string resource; sectionId is only read here and sent with the
        // post.
        setTitle(R.string.lion_dlg_upload_subject);
    }

    // --------------------------------------------------- 发表 start

    /**
     * 显示上传的progressDialog
     */
    private void showUploadDialog() {
        // Any earlier dialog is dismissed first, so at most one is held at a time.
        dismissUploadDialog();
        progressDialog = new PostDialog(mContext, getString(R.string.lion_dlg_upload_ing));
        progressDialog.show();
    }

    final void setDlgPostProgress(int progress) {
        // Progress arriving after the dialog is gone is ignored.
        if (null != progressDialog) {
            progressDialog.setProgress(progress);
        }
    }

    final void dismissUploadDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
    // --------------------------------------------------- 发表 end

    @Override
    public void onBackPressed() {
        // The editor fragment gets the first chance at back, and the activity closes only if the
        // fragment does not consume it.
        if (postFragment != null && postFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onReleaseLoadingResources() {
        // 释放弹出框
        dismissUploadDialog();
        postFragment = null;
    }
}
