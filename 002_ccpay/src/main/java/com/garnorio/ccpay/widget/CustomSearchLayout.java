/*
 * Builds a search bar from an input, a clear button and a search button, and reports queries to a
 * StateChangeListener through onSearch(text, flag). By default the user types, then the IME search
 * action or the search button sends the text, and the clear button sends an empty query with the
 * flag set. Once setOnClickListener is called, the bar switches to tap mode: the input stops
 * taking text and taps are forwarded to that listener through notifyClick. It registers with
 * ContextListeners so release can detach its listeners.
 */
package com.garnorio.ccpay.widget;

import android.content.Context;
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

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.observer.ContextListeners;
import com.garnorio.ccpay.observer.Releasable;
import com.garnorio.ccpay.util.ToastUtils;

public class CustomSearchLayout extends LinearLayout implements View.OnClickListener, TextView.OnEditorActionListener, Releasable {

	EditText searchInput;
	private ImageView clearButton;
	private TextView searchButton;
	private ViewGroup contentContainer;
	private StateChangeListener customAction;
	private View.OnClickListener clickListener;

	public CustomSearchLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		ContextListeners.getInstance().addListener(context, CustomSearchLayout.this);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.contentContainer = (ViewGroup) findViewById(ToastUtils.getResourceId(getContext(), "layout_search_content", "id"));
		this.searchInput = (EditText)findViewById(ToastUtils.getResourceId(this.getContext(), "layout_search_input", "id"));
		this.clearButton = (ImageView)findViewById(ToastUtils.getResourceId(this.getContext(), "layout_search_del", "id"));
		this.searchButton = (TextView)findViewById(ToastUtils.getResourceId(this.getContext(), "layout_search_btn", "id"));
		this.clearButton.setOnClickListener(this);
		CommonUtils.attachLengthWatcher(this.searchInput);
		CommonUtils.bindTextWatcher(this.clearButton, this.searchInput);
		this.searchInput.setOnEditorActionListener(this);
		this.searchButton.setOnClickListener(this);
		// Starts in text mode. View.setOnClickListener makes the view clickable, so isClickable
		// later tells onClick which mode is active.
		setClickable(false);
	}
	
	@Override
	public void onClick(View v) {
		if(v.equals(clearButton)){
			if(customAction != null){
				// The listener hears about the clear before the text is emptied.
				customAction.onSearch("", true);
			}
			this.searchInput.getEditableText().clear();
		}else if(v.equals(searchButton)){
			if(isClickable()){
				notifyClick();
			}else{
				// In text mode the search button reuses the IME search path, passing a null
				// KeyEvent.
				onEditorAction(searchInput, EditorInfo.IME_ACTION_SEARCH, null);
			}
		}
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Other editor actions return false, so the default IME handling still applies to them.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			String value = v.getText().toString();
			if(customAction != null){
				customAction.onSearch(value, false);
			}
			// The keyboard is hidden after every search, even when no listener is set.
			CommonUtils.hideKeyboard(getContext(), v);
			return true;
		}
		return false;
	}
	
	public void setCustomSearchAction(StateChangeListener customAction){
		this.customAction = customAction;
	}
	
	public void setContentBackground(int resid){
		// The null checks let these setters run before inflation or after release without failing.
		if(contentContainer != null){
			contentContainer.setBackgroundResource(resid);
		}
	}
	
	public void setSeachHit(String hit){
		if(searchInput != null){
			searchInput.setHint(hit);
		}
	}
	
	@Override
	public void setOnClickListener(View.OnClickListener l) {
		clickListener = l;
		// The caller's listener is stored rather than registered directly; the superclass gets a
		// wrapper instead.
		super.setOnClickListener(new SearchClickListener(this));	
		// TYPE_NULL stops the soft keyboard from editing the input, so touches on it serve only as
		// taps.
		searchInput.setInputType(InputType.TYPE_NULL);
		searchInput.setOnTouchListener(new SearchTouchListener(this));
	}
	
	final void notifyClick(){
		if(clickListener != null){
			// The listener receives this layout, not the child that was tapped.
			clickListener.onClick(this);
		}
	}

	public final void hideKeyboard() {
		CommonUtils.hideKeyboard(getContext(), this.searchInput);
	}

	public final void setKeyboardVisible(boolean visible) {
		if (visible) {
			// The input is made focusable before requesting focus, because focus requests on a
			// view that cannot take focus have no effect.
			this.searchInput.setFocusable(true);
			this.searchInput.setFocusableInTouchMode(true);
			this.searchInput.requestFocus();
			CommonUtils.showKeyboard(getContext(), this.searchInput);
		} else {
			hideKeyboard();
		}
	}

	@Override
	public final void release() {
		if(searchInput != null){
			searchInput.setOnEditorActionListener(null);
			searchInput = null;
		}
		
		if(clearButton != null){
			clearButton.setOnClickListener(null);
			clearButton = null;
		}
		
		if(searchButton != null){
			searchButton.setOnClickListener(null);
			searchButton = null;
		}
		
		if(contentContainer != null){
			// Removing the container's children and nulling the fields drops this view's hold on
			// its subviews.
			contentContainer.removeAllViews();
			contentContainer = null;
		}
	}
}
