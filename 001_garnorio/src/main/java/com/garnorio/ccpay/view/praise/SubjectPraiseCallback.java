/*
 * Receives the result of a subject praise request for one CommunitySubjectPraiseView and shows it
 * there as a toast: the success string resource on success, the returned message on failure.
 */
package com.garnorio.ccpay.view.praise;

import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.pay.sdk.community.R;

class SubjectPraiseCallback extends ResponseCallback {
    final CommunitySubjectPraiseView subjectPraiseView;

    SubjectPraiseCallback(CommunitySubjectPraiseView subjectPraiseView) {
        this.subjectPraiseView = subjectPraiseView;
    }

    @Override
    public void onSuccess(Object data) {
        super.onSuccess(data);
        subjectPraiseView.showToast(subjectPraiseView.getResources().getString(R.string
                .lion_toast_community_parse_success));
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        // Superclass handling runs before the toast.
        super.onFailure(errorCode, msg);
        subjectPraiseView.showToast(msg);
    }
}
