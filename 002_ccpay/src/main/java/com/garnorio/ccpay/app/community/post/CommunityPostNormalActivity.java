/*
 * Screen for writing a new post in a section. The editing fragment fills the single container. The
 * action bar's one text item starts a SubjectPostTask with the title, content and images from that
 * fragment and the section id from the intent. A PostDialog shows progress while
 * PostUploadCallback updates it, and that callback closes the screen when the upload finishes.
 */
package com.garnorio.ccpay.app.community.post;

import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.app.base.BaseHandlerFragmentActivity;
import com.garnorio.ccpay.app.base.BaseTitleFragmentActivity;
import com.garnorio.ccpay.dialog.PostDialog;
import com.garnorio.ccpay.community.post.NormalPostFragment;
import com.garnorio.ccpay.upload.SubjectPostTask;
import com.garnorio.ccpay.widget.actionbar.menu.ActionbarMenuItem;
import com.garnorio.ccpay.widget.actionbar.menu.ActionbarMenuTextView;

import java.util.List;

/**
 * 发贴页面的Activity
 */
public class CommunityPostNormalActivity extends BaseTitleFragmentActivity {

    @Override
    protected final String getLayoutName() {
        return "layout_framelayout";
    }

    @Override
    protected final void initLoadingViews() {
        // 没有加载数据的操作
    }

    /**
     * 编辑贴子内容的Fragment
     */
    private NormalPostFragment postFragment;

    @Override
    protected final void onBeforeSetContent() {
        postFragment = new NormalPostFragment();
        int containerId = getIdResource("layout_framelayout");
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(containerId, postFragment);
        transaction.commit();
    }

    @Override
    public final void onActionbarReady() {
        super.onActionbarReady();
        // onActionbarItemClick ignores the index and relies on this being the only item.
        ActionbarMenuTextView menuView = (ActionbarMenuTextView) CommonUtils.inflateView(mContext, getLayoutResource("layout_actionbar_menu_text"));
        menuView.setText("发表");
        setActionbarMenus(new ActionbarMenuItem[]{menuView});
    }

    @Override
    public final void onActionbarItemClick(int index) {
        super.onActionbarItemClick(index);
        String title = postFragment.getTitle();
        // An empty title or content returns silently: no dialog, no task and no message.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        String content = postFragment.getContent();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        List images = postFragment.getPostImages();
        // The dialog is shown before the task starts, so the upload callback finds it when
        // reporting progress.
        showProgress();
        // The handler comes from BaseHandlerFragmentActivity; sectionId may be null if the intent
        // lacked the extra.
        new SubjectPostTask(mContext, ((BaseHandlerFragmentActivity) this).mHandler, sectionId, title, content, images, new PostUploadCallback(this)).start();
    }

    @Override
    protected final void setSelection(int index, boolean sticky) {
    }

    /**
     * 贴子所属的板块
     */
    private String sectionId;

    @Override
    protected final void onInitListeners() {
        sectionId = getIntent().getStringExtra("section_id");
        setTitle("发表贴子");
    }

    /**
     * 展示加载中弹窗
     */
    PostDialog progressDialog;

    /**
     * 显示弹窗
     */
    private void showProgress() {
        // Dismissing first means a second publish click replaces the old dialog instead of leaving
        // it on screen.
        dismissProgress();
        progressDialog = new PostDialog(mContext, "发布中,请稍候...");
        progressDialog.show();
    }

    /**
     * 关闭弹窗
     */
    final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onBackPressed() {
        // The post fragment can consume back first.
        if (postFragment != null && postFragment.handleBack()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected final void onReleaseTitleContent() {
        // Dismissing here keeps the dialog from outliving the released screen.
        dismissProgress();
        postFragment = null;
    }
}
