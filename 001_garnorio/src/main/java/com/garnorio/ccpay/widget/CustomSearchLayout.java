/*
 * Search bar holding an input field, a clear button and a search button, all found after
 * inflation. Text goes to a caller-set ValueChangeListener: the keyboard search action or the
 * search button sends the current text with false, and clearing sends an empty string with true
 * just before the field is emptied. Setting an OnClickListener turns the bar into a tap target:
 * typing is turned off, touches on the input go to a helper listener, and the search button calls
 * the caller's listener instead of searching. On activity destroy the child listeners are unhooked
 * and the child references dropped.
 */
package com.garnorio.ccpay.widget;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnorio.ccpay.observer.ActivityDestroyListener;
import com.garnorio.ccpay.observer.ContextListeners;
import com.garnorio.ccpay.util.InputViews;
import com.garnorio.pay.sdk.community.R;

public class CustomSearchLayout extends LinearLayout implements View.OnClickListener, TextView.OnEditorActionListener,
        ActivityDestroyListener {

    private ImageView clearButton;
    private TextView searchButton;

    private ViewGroup contentView;

    EditText inputEditText;

    public CustomSearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ContextListeners.getInstance().addListener(context, CustomSearchLayout.this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews(CustomSearchLayout.this);
    }

    private void initViews(View rootView) {
        contentView = (ViewGroup) findViewById(R.id.lion_layout_search_content);

        inputEditText = (EditText) findViewById(R.id.lion_layout_search_input);
        clearButton = (ImageView) findViewById(R.id.lion_layout_search_del);
        searchButton = (TextView) findViewById(R.id.lion_layout_search_btn);

        clearButton.setOnClickListener(CustomSearchLayout.this);
        InputViews.bindTextColor(inputEditText, Color.BLACK);
        InputViews.bindClearVisibility(clearButton, inputEditText);

        inputEditText.setOnEditorActionListener(this);
        searchButton.setOnClickListener(this);

        // Starts not clickable so the search button searches; View.setOnClickListener makes a view
        // clickable, and that is what later sends onClick to dispatchClick.
        setClickable(false);
    }

    @Override
    public void onClick(View v) {
        if (v.equals(clearButton)) {
            clearInput();
        } else if (v.equals(searchButton)) {
            if (isClickable()) {
                dispatchClick();
            } else {
                // Takes the same path as the keyboard's search key, with no key event.
                onEditorAction(inputEditText, EditorInfo.IME_ACTION_SEARCH, null);
            }
        }
    }

    public void clearInput() {
        if (searchAction != null) {
            // Reported before the text is cleared; only this path passes true.
            searchAction.onValueChanged("", true);
        }
        inputEditText.getEditableText().clear();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String text = v.getText().toString();

            if (searchAction != null) {
                searchAction.onValueChanged(text, false);
            }

            CommonUtils.hideKeyboard(getContext(), v);
            return true;
        } else {
            // Other actions return false, so the field keeps its default handling.
            return false;
        }
    }

    private ValueChangeListener searchAction;

    public void setCustomSearchAction(ValueChangeListener action) {
        this.searchAction = action;
    }

    /**
     * 设置内容背景
     *
     * @param resId
     */
    public void setContentBackground(int resId) {
        if (contentView != null) {
            contentView.setBackgroundResource(resId);
        }
    }

    /**
     * 设置提示文本
     *
     * @param text
     */
    public void setSeachHit(String text) {
        if (inputEditText != null) {
            inputEditText.setHint(text);
        }
    }

    private OnClickListener clickListener;

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Needs onFinishInflate to have run, since inputEditText is used here without a null
        // check; the caller's listener is reached only through dispatchClick.
        this.clickListener = l;
        // The layout's own clicks go to a helper built with this view, not straight to l.
        super.setOnClickListener(new SearchClearClickListener(CustomSearchLayout.this));
        // 作用是取消EditText的点击事件，交由外层的容器处理
        inputEditText.setInputType(InputType.TYPE_NULL);
        inputEditText.setOnTouchListener(new SearchTouchListener(CustomSearchLayout.this));
    }

    final void dispatchClick() {
        if (clickListener != null) {
            clickListener.onClick(CustomSearchLayout.this);
        }
    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyboard() {
        CommonUtils.hideKeyboard(getContext(), inputEditText);
    }

    /**
     * 重设焦点
     *
     * @param b
     */
    public void setInputFocus(boolean b) {
        if (b) {
            inputEditText.setFocusable(true);
            // Focusable in touch mode is needed for requestFocus to succeed while the user is
            // touching the screen.
            inputEditText.setFocusableInTouchMode(true);
            inputEditText.requestFocus();
            // 弹出软键盘
            CommonUtils.showKeyboard(getContext(), inputEditText);
        } else {
            // 隐藏软键盘
            hideKeyboard();
        }
    }

    @Override
    public void onActivityDestroy() {
        // Null checks here and in the setters let destroy run before inflation or a second time.
        if (inputEditText != null) {
            inputEditText.setOnEditorActionListener(null);
            inputEditText = null;
        }

        if (clearButton != null) {
            clearButton.setOnClickListener(null);
            clearButton = null;
        }
        if (searchButton != null) {
            searchButton.setOnClickListener(null);
            searchButton = null;
        }

        if (contentView != null) {
            contentView.removeAllViews();
            contentView = null;
        }
    }
}
