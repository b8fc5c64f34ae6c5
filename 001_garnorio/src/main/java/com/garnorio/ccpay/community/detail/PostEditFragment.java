/*
 * Post-composing screen with a title input, a content input and a ReplyFragment child placed in
 * the action container for editor extras such as faces and images. initViews finds the views,
 * fills both inputs from initialTitle and initialContent, and routes touches on them to onTouch.
 * The first time the page becomes visible, onVisibleChanged binds the content input to the child
 * fragment. Callers then read the post through getTitleText, getContentText and getImageList,
 * which return empty or null once onReleaseTabs has dropped the views.
 */
package com.garnorio.ccpay.community.detail;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garnorio.ccpay.fragment.base.BaseTabFragment;
import com.garnorio.ccpay.reply.emoji.ReplyFragment;
import com.garnorio.ccpay.util.InputViews;
import com.garnorio.ccpay.util.PhotoUtils;
import com.garnorio.ccpay.widget.reply.FitInputLayout;
import com.garnorio.ccpay.widget.reply.ReplyContentEditText;
import com.garnorio.pay.sdk.community.R;

import java.util.List;

/**
 * 发帖编辑区
 *
 */
public class PostEditFragment extends BaseTabFragment implements View.OnTouchListener {
	/** 标题 */
	private EditText titleInput;
	/** 帖子输入框布局 */
    private ViewGroup contentLayout;
    /** 帖子输入框 */
    private ReplyContentEditText contentInput;
	/** 子fragment */
    private ReplyFragment actionFragment;
    /**
     * Root input layout: its view tree carries the global layout listener, and compact mode
     * switches its height to wrap content.
     */
    private FitInputLayout inputLayout;
    private ViewGroup inputContainer;
    /** 表情按钮 */
    private ImageView faceButton;
    
	/** 是否已完成首次显示时的输入框绑定 */
    private boolean focusRequested;
    /** 如果有键盘窗口模式 */
    private boolean compactMode;
    /** 首次显示时的标题 */
    private String initialTitle;
    /** 首次显示时帖子内容 */
    private String initialContent;
	
	@Override
	protected int getLayoutId() {
		return R.layout.lion_activity_community_post_normal;
	}
	
	@Override
	public void initPages() {
		actionFragment = new ReplyFragment();
    	// fragmentManager comes from the base class; the child goes into the post action
    	// container.
    	FragmentManager fm = fragmentManager;
    	FragmentTransaction transaction = fm.beginTransaction();
    	transaction.add(R.id.lion_activity_community_post_action, actionFragment);
    	transaction.commit();
	}
	
	@Override
	protected void initViews(View v) {
		super.initViews(v);
		inputLayout = (FitInputLayout) v.findViewById(R.id.lion_layout_fit_input_layout);
		inputContainer = (ViewGroup) v.findViewById(R.id.lion_activity_community_post_input);
		titleInput = (EditText) v.findViewById(R.id.lion_activity_community_post_input_title);
		contentLayout = (ViewGroup) v.findViewById(R.id.lion_activity_community_post_input_content_layout);
		contentInput = (ReplyContentEditText) v.findViewById(R.id.lion_activity_community_post_input_content);
		faceButton = (ImageView) v.findViewById(R.id.lion_activity_community_post_input_face);
		
		ViewTreeObserver.OnGlobalLayoutListener listener = new PostEditLayoutListener(this);
		inputLayout.getViewTreeObserver().addOnGlobalLayoutListener(listener);
		
		InputViews.bindTextColor(titleInput, Color.BLACK);
		InputViews.bindTextColor(contentInput, Color.BLACK);
		titleInput.setOnTouchListener(this);
		contentInput.setOnTouchListener(this);
		
		// 初始化数据
		titleInput.setText(initialTitle);
		contentInput.setText(initialContent);
	}
	
	@Override
	protected void setSelection(int arg, boolean group) { }
	
	@Override
	public void onVisibleChanged(boolean isVisible) {
		super.onVisibleChanged(isVisible);
		if ( isVisible ) {
			// focusRequested makes the binding below run only on the first visible event; later
			// visibility changes skip it.
			if ( !focusRequested ) {
				if ( !compactMode ) {
					actionFragment.bindEditor(contentInput);
				} else {
					FrameLayout.LayoutParams fp = (FrameLayout.LayoutParams) inputLayout.getLayoutParams();
					fp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
					inputLayout.setLayoutParams(fp);
					
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) inputContainer.getLayoutParams();
					lp.gravity = Gravity.NO_GRAVITY;
					lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
					inputContainer.setLayoutParams(lp);

                    LinearLayout.LayoutParams contentLayoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
                    contentLayoutParams.height = CommonUtils.dpToPx(activity, 150);
                    contentLayout.setLayoutParams(contentLayoutParams);
                    faceButton.setVisibility(View.VISIBLE);
					actionFragment.bindEditorWithFace(contentInput, faceButton);
					inputLayout.releaseKeyboard();
				}
				focusRequested = true;
			}
		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if ( actionFragment != null )
			actionFragment.resetTab();
		// Returning false leaves the touch to the EditText itself, so focus and cursor placement
		// still happen after the child's tab is reset.
		return false;
	}
	
	/** 
	 * 获取标题文本 
	 */
	public String getTitleText() {
		if ( titleInput != null ) {
			// A failed validation returns an empty string, the same value as a released view, so
			// callers cannot tell the two cases apart.
			if ( !PhotoUtils.validateTitle(titleInput) )
				return "";
			// The keyboard is hidden only when the title passes validation and is about to be
			// returned.
			CommonUtils.hideKeyboard(activity, titleInput);
			return titleInput.getText().toString();
		}
		return "";
	}
	
	/** 
	 * 获取帖子内容 
	 */
	public String getContentText() {
		if ( contentInput != null ) {
			// Same contract as getTitleText: an empty string on failed validation or a released
			// view, and the keyboard is hidden only on success.
			if ( !PhotoUtils.validateContent(contentInput) )
				return "";
			CommonUtils.hideKeyboard(activity, contentInput);
			return contentInput.getText().toString();
		}
		return "";
	}

	/**
	 * 获取图片列表
	 */
	public List getImageList() {
		// Null, not an empty list, once onReleaseTabs has cleared actionFragment.
		return null != actionFragment ? actionFragment.getImages() : null;
	}

	@Override
	public boolean onBackPressed() {
		// The child fragment gets the first chance to consume back; the base class handles it only
		// if the child declines.
		if ( actionFragment != null && actionFragment.onBackPressed() )
			return true;
		return super.onBackPressed();
	}

	@Override
	protected void onReleaseTabs() {
		if ( inputLayout != null ) {
			inputLayout.setOnFitInputLayoutTouchAction(null);
			inputLayout = null;
		}
		if ( contentLayout != null ) {
			contentLayout.removeAllViews();
			contentLayout = null;
		}
		faceButton = null;
		if ( titleInput != null ) {
			titleInput.setOnTouchListener(null);
			titleInput = null;
		}
		if ( contentInput != null ) {
			contentInput.setOnTouchListener(null);
			contentInput = null;
		}
		actionFragment = null;
	}
}
