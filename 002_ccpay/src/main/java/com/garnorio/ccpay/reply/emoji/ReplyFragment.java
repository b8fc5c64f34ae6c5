/*
 * Builds the reply bar: a text input, a send view, and photo and emoji buttons whose panels share
 * one frame. Tab index 0 is the photo panel, 1 is the emoji panel and -1 is none. toggleTab,
 * onOutsideTouch, onBackPressed and photo events choose an index through selectTab, and
 * setSelection shows or hides the matching panel and the aux area. Emoji picks return through
 * onEmojiSelected into the edit text, getImages supplies the chosen photos to the send view, and
 * reply events pass to the listener set by setOnReplyCommentAction. setSubjectId and markPhotoOnly
 * must be called before the views and events are set up.
 */
package com.garnorio.ccpay.reply.emoji;

import android.net.Uri;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.bean.CommentBean;
import com.garnorio.ccpay.bean.ReplyBean;
import com.garnorio.ccpay.bean.TagItem;
import com.garnorio.ccpay.bean.UrlBean;
import com.garnorio.ccpay.observer.EventDispatcher;
import com.garnorio.ccpay.observer.ReplyObserver;
import com.garnorio.ccpay.fragment.base.BaseContentFragment;
import com.garnorio.ccpay.fragment.base.BaseTabFragment;
import com.garnorio.ccpay.link.ClickableUserSpan;
import com.garnorio.ccpay.link.CommentActionListener;
import com.garnorio.ccpay.link.ReplyCommentAction;
import com.garnorio.ccpay.widget.reply.FitInputLayout;
import com.garnorio.ccpay.widget.reply.OutsideTouchListener;
import com.garnorio.ccpay.widget.reply.ReplyContentEditText;
import com.garnorio.ccpay.widget.reply.ReplyImageProvider;
import com.garnorio.ccpay.widget.reply.ReplySendView;
import com.garnorio.ccpay.widget.reply.emoji.ReplyListener;
import com.garnorio.pay.sdk.community.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ReplyFragment extends BaseTabFragment implements ReplyObserver, ReplyCommentAction, CommentActionListener, OutsideTouchListener, ReplyListener, ReplyImageProvider {
    public FitInputLayout inputLayout;
    private ViewGroup bottomLayout;
    private ImageView photoButton;
    private ImageView emojiButton;
    public ReplyContentEditText contentEditText;
    public ReplySendView sendView;
    private ReplyCommentAction commentListener;
    private ViewGroup auxLayout;
    private PhotoPanelFragment photoPanel;
    private EmojiPanelFragment emojiPanel;
    private View.OnTouchListener touchListener;
    private String subjectId;
    private boolean photoOnly;
    public ReplyFragment() {
        // Made once per fragment and attached to the edit text in initViews.
        this.touchListener = new EmojiTouchListenerHolder(this);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.lion_fragment_reply;
    }
    @Override
    public final void initPages() {
        photoPanel = new PhotoPanelFragment();
        emojiPanel = new EmojiPanelFragment();
        // Emoji picked on any page pass through the panel to this fragment's onEmojiSelected.
        emojiPanel.setReplyListener(this);
        int resourceId = R.id.lion_layout_framelayout;
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.add(resourceId, photoPanel);
        beginTransaction.add(resourceId, emojiPanel);
        // Both panels share one container, so both start hidden and setSelection later shows only
        // the one for the chosen index.
        beginTransaction.hide(photoPanel);
        beginTransaction.hide(emojiPanel);
        beginTransaction.commit();
    }
    @Override
    protected final void initViews(View view) {
        super.initViews(view);
        inputLayout = (FitInputLayout) view.findViewById(R.id.lion_layout_fit_input_layout);
        inputLayout.setOnFitInputLayoutTouchAction(this);
        bottomLayout = (ViewGroup) view.findViewById(R.id.lion_fragment_reply_bottom_layout);
        photoButton = (ImageView) view.findViewById(R.id.lion_fragment_reply_photo);
        emojiButton = (ImageView) view.findViewById(R.id.lion_fragment_reply_emoji);
        photoButton.setOnClickListener(this);
        emojiButton.setOnClickListener(this);
        auxLayout = (ViewGroup) view.findViewById(R.id.lion_fragment_reply_aux_action);
        // The aux area stays hidden until a panel is selected.
        setAuxVisible(false);
        contentEditText = (ReplyContentEditText) view.findViewById(R.id.lion_fragment_reply_content);
        contentEditText.setOnTouchListener(touchListener);
        sendView = (ReplySendView) view.findViewById(R.id.lion_fragment_reply_send);
        sendView.setOnReplyCommentAction(this);
        sendView.setOnReplyImgAction(this);
        // This flag is read only here, so calling markPhotoOnly after the views are built has no
        // effect. When it is set, the photo button is removed from the layout (GONE).
        if (photoOnly) {
            photoButton.setVisibility(8);
        }
    }

    @Override
    protected final void initEvents() {
        super.initEvents();
        // The send view is handed the current edit text and subject id here, so setSubjectId must
        // be called first.
        this.sendView.setReplyContentEditText(this.contentEditText);
        this.sendView.setSubjectId(this.subjectId);
        EventDispatcher.getInstance().addListener(this);
    }

    public final void setSubjectId(String str) {
        subjectId = str;
    }

    public final void markPhotoOnly() {
        this.photoOnly = true;
    }

    @Override
    protected final void setSelection(int index, boolean selected) {
        View view = null;
        BaseContentFragment handlerFragment = null;
        if (index == 0) {
            view = this.photoButton;
            handlerFragment = this.photoPanel;
        } else if (1 == index) {
            view = this.emojiButton;
            handlerFragment = this.emojiPanel;
        }
        // Index -1 matches no panel, so only the aux area is changed for it.
        if (handlerFragment != null) {
            FragmentTransaction beginTransaction = this.fragmentManager.beginTransaction();
            if (selected) {
                beginTransaction.show(handlerFragment);
                setAuxVisible(true);
            } else {
                beginTransaction.hide(handlerFragment);
            }
            beginTransaction.commit();
        }
        if (view != null) {
            view.setSelected(selected);
        }
        // Traced: selecting 0 or 1 leaves the aux area visible, selecting -1 hides it, and any
        // deselection (selected false) shows it.
        setAuxVisible(!selected || index != -1);
    }
    @Override
    public final void onClick(View view) {

        // Buttons are matched by identity against the current fields, which is why
        // bindEditorWithFace can swap in a new face button.
        if (view.equals(this.photoButton)) {
            toggleTab(view, 0);
        } else if (view.equals(this.emojiButton)) {
            toggleTab(view, 1);
        }
    }

    @Override
    public final void onOutsideTouch() {
        // A touch outside the input closes any open panel and the keyboard together.
        selectTab(-1);
        CommonUtils.hideKeyboard(this.activity, this.contentEditText);
    }
    @Override
    public final void onEmojiSelected(UrlBean emojiItem) {
        String str = emojiItem.url;
        // Items with an empty url are ignored.
        if (!TextUtils.isEmpty(str)) {
            if (!this.contentEditText.isFocused()) {
                this.contentEditText.requestFocus();
            }
            // Any url containing del acts as a backspace, and only when the text is not empty.
            if (str.contains("del")) {
                if (0 != this.contentEditText.getText().length()) {
                    // simulate a press and release of the delete key
                    KeyEvent keyEvent = new KeyEvent(0, 67);
                    this.contentEditText.dispatchKeyEvent(keyEvent);
                    keyEvent = new KeyEvent(1, 67);
                    this.contentEditText.dispatchKeyEvent(keyEvent);
                }
            } else {
                if (this.activity != null) {
                    // For example, the url a.png becomes [*$a.png*$]; when the fragment has no
                    // activity, the bare url is inserted unwrapped.
                    str = String.format("[*$%s*$]", new Object[]{str});
                }
                if (this.contentEditText != null) {
                    this.contentEditText.setEmoJiText(str);
                }
            }
        }
    }
    private void toggleTab(View view, int index) {
        // The keyboard is hidden on every toggle, whether the panel opens or closes.
        CommonUtils.hideKeyboard(this.activity, this.contentEditText);
        // The button's own selected flag decides the outcome: a first tap selects the index, and a
        // second tap on the same button selects -1.
        view.setSelected(!view.isSelected());
        if (view.isSelected()) {
            selectTab(index);
            return;
        }
        selectTab(-1);
    }
    @Override
    public final void onPhotosAdded(TagItem... payTags) {
        // Opens the photo panel when it already holds photos or the event carries at least one.
        if (photoPanel != null && (!photoPanel.photos.isEmpty() || 0 < payTags.length)) {
            selectTab(0);
        }
    }

    private void setAuxVisible(boolean visible) {
        if (this.auxLayout != null) {
            // 0 is VISIBLE and 8 is GONE; the null check lets this run before initViews or after
            // release.
            this.auxLayout.setVisibility(visible ? 0 : 8);
        }
    }

    public final void resetTab() {
        selectTab(-1);
    }

    public final void hideKeyboard() {
        CommonUtils.hideKeyboard(this.activity, this.contentEditText);
    }

    @Override
    public final void onReply(String first, String second, String third) {
        if (this.contentEditText != null) {
            this.contentEditText.onReply(first, second, third);
        }
    }

    @Override
    public final boolean onBackPressed() {
        // A current item of 0 or more means a panel is open; closing it consumes the back press.
        if (getCurrentItem() >= 0) {
            selectTab(-1);
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public final void onReplyAdded(CommentBean comment, ReplyBean communityCommentBean) {
        if (commentListener != null) {
            this.commentListener.onReplyAdded(comment, communityCommentBean);
        }
    }
    public final void setOnReplyCommentAction(ReplyCommentAction spanTouchTarget) {
        this.commentListener = spanTouchTarget;
    }
    @Override
    public final ClickableUserSpan getReplyUserSpan() {
        // Without a listener there is no span, and isReplyFocused below reports false.
        return commentListener != null ? this.commentListener.getReplyUserSpan() : null;
    }
    @Override
    public final boolean isReplyFocused() {
        return this.commentListener != null ? this.commentListener.isReplyFocused() : false;
    }
    @Override
    public final List getImages() {
        List arrayList = new ArrayList();
        // With no photo panel or no list, the result is an empty list, never null.
        List list = photoPanel != null ? this.photoPanel.photos : null;
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                TagItem payTag = (TagItem) it.next();
                if (1 == payTag.type) {
                    arrayList.add(Uri.parse(payTag.value).getSchemeSpecificPart());
                } else {
                    arrayList.add(payTag.label);
                }
            }
        }
        return arrayList;
    }

    /**
     * A post's content box takes over as this bar's input: emoji go into it, and the bar's own
     * input and send button are hidden.
     */
    public final void bindEditor(ReplyContentEditText editor) {
        contentEditText.setVisibility(View.INVISIBLE);
        sendView.setVisibility(View.INVISIBLE);
        inputLayout.setGravity(Gravity.TOP);
        // This fragment is detached from the layout's touch action, so the bar's onOutsideTouch is
        // no longer triggered through it.
        inputLayout.setOnFitInputLayoutTouchAction(null);
        // From here on, emoji, deletes, replies and keyboard hiding all act on the bound editor;
        // the send view is not re-pointed here and keeps the editor it was given in initEvents.
        contentEditText = editor;
    }

    /**
     * As bindEditor, with the editor's own face button opening the emoji panel in place of the
     * bar's.
     */
    public final void bindEditorWithFace(ReplyContentEditText editor, ImageView faceButton) {
        bindEditor(editor);
        emojiButton.setVisibility(View.GONE);
        // Swapping the field makes onClick treat the face button as the emoji toggle, and release
        // later clears its listener.
        emojiButton = faceButton;
        emojiButton.setOnClickListener(this);
    }

    public final void clearPhotos() {
        if (photoPanel != null) {
            PhotoPanelFragment photoPanelFragment = this.photoPanel;
            if (photoPanelFragment.photos != null) {
                photoPanelFragment.photos.clear();
            }
            // Redrawing an empty list leaves just the add tile and the count (0/3).
            photoPanelFragment.refreshPhotoViews();
        }
    }

    @Override
    protected final void onReleaseTabs() {
        // The fragment unregisters first, so no photo event reaches it while its fields are being
        // set to null.
        EventDispatcher.getInstance().removeListener(this);
        commentListener = null;
        if (inputLayout != null) {
            inputLayout.setOnFitInputLayoutTouchAction(null);
            inputLayout.removeAllViews();
            inputLayout = null;
        }
        if (bottomLayout != null) {
            bottomLayout.removeAllViews();
            bottomLayout = null;
        }
        if (photoButton != null) {
            photoButton.setOnClickListener(null);
            photoButton = null;
        }
        if (emojiButton != null) {
            emojiButton.setOnClickListener(null);
            emojiButton = null;
        }
        if (contentEditText != null) {
            contentEditText.setOnTouchListener(null);
            contentEditText = null;
        }
        if (sendView != null) {
            sendView.setOnReplyCommentAction(null);
            sendView = null;
        }
        if (auxLayout != null) {
            auxLayout.removeAllViews();
            auxLayout = null;
        }
        photoPanel = null;
        if (emojiPanel != null) {
            emojiPanel.setReplyListener(this);
            emojiPanel = null;
        }
        subjectId = null;
    }
}
