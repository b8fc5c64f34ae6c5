/*
 * Collects feedback text plus an optional contact that is a phone number or a qq, chosen by two
 * toggle views; only one toggle can be on at a time. onClick handles the toggles and the commit
 * button. Commit checks the content and contact before it submits a FeedbackRequest. The request's
 * callback shows a LoadingDialog from onStart to onFinish, and on success it toasts the server
 * message and clears both inputs. releaseLoadingViews drops the dialog, the click listeners and
 * the view fields.
 */
package com.garnorio.ccpay.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garnorio.ccpay.dialog.LoadingDialog;
import com.garnorio.ccpay.api.FeedbackRequest;
import com.garnorio.ccpay.fragment.base.BaseContentFragment;
import com.garnorio.ccpay.help.FeedbackHelper;
import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.util.InputViews;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.pay.sdk.help.R;

public class FeedbackFragment extends BaseContentFragment {

    
    private EditText feedbackContent; 
    
    private EditText feedbackContact;
    
    /**
     * These toggles keep the chosen contact type only in their selected state. At most one is
     * selected, and with none selected, feedback is sent without a contact.
     */
    private TextView phoneTypeView;
    
    private TextView qqTypeView;
    
    private TextView commitView;
    
    /**
     * Kept in a field so that onSuccess can read the server's message from the request.
     */
    private FeedbackRequest submitRequest;
    
    @Override
    protected int getLayoutId() {
        return R.layout.lion_fragment_feedback;
    }

    @Override
    protected void initViews(View root) {
        feedbackContent = (EditText) root.findViewById(R.id.lion_fragment_feedback_content);
        feedbackContact = (EditText) root.findViewById(R.id.lion_fragment_feedback_contact);
        phoneTypeView = (TextView) root.findViewById(R.id.lion_fragment_feedback_type_phone);
        qqTypeView = (TextView) root.findViewById(R.id.lion_fragment_feedback_type_qq);
        commitView = (TextView) root.findViewById(R.id.lion_fragment_feedback_commit);
        
        // The fragment itself listens for clicks, and onClick tells the three views apart by
        // identity.
        phoneTypeView.setOnClickListener(this);
        qqTypeView.setOnClickListener(this);
        commitView.setOnClickListener(this);
        
        InputViews.bindTextColor(feedbackContact,Color.BLACK);
        InputViews.bindTextColor(feedbackContent,Color.BLACK);
    }

    @Override
    public void onClick(View view) {
        String type;
        String contact;
        // Tapping a type clears the other one and flips itself. A second tap on the same type
        // leaves both off.
        if(view.equals(phoneTypeView)){
            qqTypeView.setSelected(false);
            phoneTypeView.setSelected(!phoneTypeView.isSelected());
        }else if(view.equals(qqTypeView)){
            phoneTypeView.setSelected(false);
            qqTypeView.setSelected(!qqTypeView.isSelected());
        }else if(view.equals(commitView)){
            String content = feedbackContent.getText().toString().trim();
            // Content is trimmed before the length check. For example, " a " becomes "a", whose
            // length 1 is too short, so the toast is shown.
            if(content.length() < 2){
                ToastUtil.showLongToast(activity, getString(R.string.lion_toast_feedback_notice));
                // Recolours the content text with an ARGB literal to mark it as rejected.
                feedbackContent.setTextColor(0xffd33d3e);
                return;
            }

            // With neither type selected, both strings stay empty and are sent that way.
            type = "";
            contact = "";
            if(phoneTypeView.isSelected()){
                type = "phone";
                // A phone contact must pass InputViews.validatePhone, while a qq contact only has
                // to be non-empty. The contact is trimmed after the check.
                if( ! InputViews.validatePhone((TextView) feedbackContact))
                    return;
                contact = feedbackContact.getText().toString().trim();
            }
            if(qqTypeView.isSelected()){
                type = "qq";
                if( ! FeedbackHelper.isTextNotEmpty(feedbackContact))
                    return;
                contact = feedbackContact.getText().toString().trim();
            }
            submitFeedback(content, type, contact);
        }
    }

    private void submitFeedback( String content, String type, String contact) {
        submitRequest = new FeedbackRequest(activity, content, type, contact, new ResponseCallback() {
            
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                // After the activity starts finishing, no toast is shown and the fields are left
                // untouched.
                if( isFinishing())
                    return ;
                ToastUtil.showShortToast(activity, submitRequest.message);
                feedbackContent.getText().clear();
                feedbackContact.getText().clear();
            }
            
            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish closes the dialog whether the request succeeded or failed.
                dismissLoading();
            }
            
            @Override
            public void onFailure(int resultCode, String resultMessage) {
                super.onFailure(resultCode, resultMessage);
                if( isFinishing())
                    return ;
                ToastUtil.showShortToast(activity, resultMessage);
            }
        });
        submitRequest.sendRequest();
    }
    
    private LoadingDialog loadingDialog;
    
    private void showLoading(){
        // Dismisses any current dialog first, so loadingDialog is null at the check and a fresh
        // one is always shown.
        dismissLoading();
        if(loadingDialog == null){
            loadingDialog = new LoadingDialog(activity, getString(R.string.lion_dlg_help_commit));
            loadingDialog.show();
        }
    }
    
    private void dismissLoading(){
        if(loadingDialog != null){
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    protected void releaseLoadingViews() {
        // The dialog is closed before the views are nulled, so it cannot outlive the fragment's
        // views.
        dismissLoading();
        feedbackContent = null;
        feedbackContact = null;
        if(phoneTypeView != null){
            phoneTypeView.setOnClickListener(null);
            phoneTypeView = null;
        }
        if(qqTypeView != null){
            qqTypeView.setOnClickListener(null);
            qqTypeView = null;
        }
        if(commitView != null){
            commitView.setOnClickListener(null);
            commitView = null;
        }
        submitRequest = null;
    }
    
}
