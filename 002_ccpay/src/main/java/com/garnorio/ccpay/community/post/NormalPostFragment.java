/*
 * Builds the form for a normal post: a title field, a content field and a ReplyFragment added
 * below as the action bar. setupTabs adds the ReplyFragment. The first time the page becomes
 * visible, the ReplyFragment's own input and panel are hidden and its inputEditText is pointed at
 * this page's content field. getTitle and getContent check length, show an input error and return
 * an empty string on failure, so callers must treat an empty result as invalid; getPostImages
 * reads the images picked through the action bar. Touching either field resets the action bar's
 * tab.
 */
package com.garnorio.ccpay.community.post;

import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.fragment.TabFragment;
import com.garnorio.ccpay.reply.emoji.ReplyFragment;
import com.garnorio.ccpay.util.ToastUtils;
import com.garnorio.ccpay.widget.reply.FitInputLayout;
import com.garnorio.ccpay.widget.reply.ReplyContentEditText;

import java.util.List;

/**
 * 发帖界面，普通帖子
 */
public final class NormalPostFragment extends TabFragment
        implements View.OnTouchListener {

    // 键盘弹出的调整布局
    private FitInputLayout inputLayout;
    // 内容输入框是否已关联到底部操作栏
    private boolean initialized;

    private EditText titleEditText;
    private ReplyContentEditText contentEditText;
    private ViewGroup contentLayout;

    // 底部键盘的管理
    private ReplyFragment actionFragment;

    @Override
    protected String getLayoutName() {
        return "activity_community_post_normal";
    }

    @Override
    protected void setSelection(int currentTab, boolean user) {
        // 没有tab
    }

    @Override
    public void setupTabs() {
        // setupTabs must run before the page first becomes visible, because onVisibilityChanged
        // dereferences actionFragment without a null check.
        actionFragment = new ReplyFragment();
        FragmentTransaction trans = fragmentManager.beginTransaction();
        trans.add(ToastUtils.getResourceId(this.activity, "activity_community_post_action", "id"), actionFragment);
        trans.commit();
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // 键盘弹出的调整
        inputLayout = (FitInputLayout) view.findViewById(ToastUtils.getResourceId(this.activity, "layout_fit_input_layout", "id"));
        view.findViewById(ToastUtils.getResourceId(this.activity, "activity_community_post_input", "id"));
        titleEditText = (EditText) view.findViewById(ToastUtils.getResourceId(this.activity, "activity_community_post_input_title", "id"));
        contentLayout = (ViewGroup) view.findViewById(ToastUtils.getResourceId(this.activity, "activity_community_post_input_content_layout", "id"));
        contentEditText = (ReplyContentEditText) view.findViewById(ToastUtils.getResourceId(this.activity, "activity_community_post_input_content", "id"));
        view.findViewById(ToastUtils.getResourceId(this.activity, "activity_community_post_input_face", "id"));

        inputLayout.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener());

        // 长度的输入增加
        CommonUtils.attachLengthWatcher(titleEditText);
        CommonUtils.attachLengthWatcher(contentEditText);

        titleEditText.setOnTouchListener(this);
        contentEditText.setOnTouchListener(this);

        // Passing null to setText leaves both fields empty, so each newly created view starts with
        // blank fields.
        titleEditText.setText(null);
        contentEditText.setText(null);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible && !initialized) {
            // 把内容输入框关联到底部操作栏
            ReplyFragment fragment = actionFragment;
            ReplyContentEditText input = contentEditText;
            if (fragment.inputEditText != null) {
                fragment.inputEditText.setVisibility(View.INVISIBLE);
            }
            if (fragment.panelView != null) {
                fragment.panelView.setVisibility(View.INVISIBLE);
            }
            // Relies on the ReplyFragment's views already existing, since fitInputLayout is used
            // without a null check.
            fragment.fitInputLayout.setGravity(Gravity.TOP);
            fragment.fitInputLayout.setOnFitInputLayoutTouchAction(null);
            fragment.fitInputLayout.resetLayout();
            fragment.inputEditText = input;
            // Set only after the rewiring, so later visibility changes leave the ReplyFragment
            // pointing at contentEditText without repeating the setup.
            initialized = true;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (actionFragment != null) {
            actionFragment.resetTab();
        }
        // Returning false lets the field keep its normal touch handling, such as focus and cursor
        // placement.
        return false;
    }

    /**
     * 获取输入的标题
     */
    public String getTitle() {
        if (titleEditText != null) {
            // 先验证标题长度是否在8~25之间
            EditText editText = titleEditText;
            // Length counts characters in the Editable, not bytes.
            int length = editText.getText().length();
            boolean inputValidate;
            // Bounds are inclusive: 7 or 26 characters fail, while 8 and 25 pass.
            if (length >= 8 && length <= 25) {
                inputValidate = true;
            } else {
                CommonUtils.showInputError(editText, "\u6807\u9898\u57288~25\u4e2a\u5b57\u4ee5\u5185!");
                inputValidate = false;
            }
            if (!inputValidate) {
                // On failure the keyboard stays open and an empty string is returned.
                return "";
            }
            CommonUtils.hideKeyboard(this.activity, titleEditText);
            return titleEditText.getText().toString();
        }
        return "";
    }

    /**
     * 获取输入的内容
     */
    public String getContent() {
        if (contentEditText != null) {
            // 先验证内容是否不少于15个字
            ReplyContentEditText editText = contentEditText;
            boolean inputValidate;
            // For example, 14 characters fail and 15 pass.
            if (editText.getText().length() < 15) {
                CommonUtils.showInputError(editText, "\u5185\u5bb915\u4e2a\u5b57\u4ee5\u4e0a!");
                inputValidate = false;
            } else {
                inputValidate = true;
            }
            if (!inputValidate) {
                return "";
            }
            CommonUtils.hideKeyboard(this.activity, contentEditText);
            return contentEditText.getText().toString();
        }
        return "";
    }

    /**
     * 获取输入的图片
     */
    public List getPostImages() {
        // Null before setupTabs has run or after onReleaseTabs.
        return actionFragment == null ? null : actionFragment.getImages();
    }

    @Override
    public boolean onBackPressed() {
        // The action bar gets to consume back first; the page's own handling runs only when it
        // declines.
        if (actionFragment != null && actionFragment.onBackPressed()) {
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    protected void onReleaseTabs() {
        if (inputLayout != null) {
            // Listeners are detached before the references are dropped, so the views keep no link
            // back to this fragment.
            inputLayout.setOnFitInputLayoutTouchAction(null);
            inputLayout = null;
        }
        if (contentLayout != null) {
            contentLayout.removeAllViews();
            contentLayout = null;
        }
        if (titleEditText != null) {
            titleEditText.setOnTouchListener(null);
            titleEditText = null;
        }
        if (contentEditText != null) {
            contentEditText.setOnTouchListener(null);
            contentEditText = null;
        }
        actionFragment = null;
    }
}
