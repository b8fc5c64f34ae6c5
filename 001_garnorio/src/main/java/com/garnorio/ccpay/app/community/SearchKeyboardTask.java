/*
 * Requests input focus on the search layout, passing the showKeyBoard intent extra, which defaults
 * to true when absent.
 */
package com.garnorio.ccpay.app.community;

//显示键盘
class SearchKeyboardTask implements Runnable {

    final CommunitySubjectSearchActivity activity;

    SearchKeyboardTask(CommunitySubjectSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.searchLayout.setInputFocus(activity.getIntent().getBooleanExtra("showKeyBoard", true));
    }
}
