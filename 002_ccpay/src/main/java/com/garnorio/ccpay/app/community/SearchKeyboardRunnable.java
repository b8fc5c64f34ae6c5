package com.garnorio.ccpay.app.community;

/**
 * 设置搜索栏键盘的显示状态
 */
final class SearchKeyboardRunnable implements Runnable {
    private CommunitySubjectSearchActivity activity;

    SearchKeyboardRunnable(CommunitySubjectSearchActivity a) {
        activity = a;
    }

    @Override
    public final void run() {
        // Keyboard is shown unless the caller passes showKeyBoard as false.
        activity.searchLayout.setInputFocus(activity.getIntent().getBooleanExtra("showKeyBoard", true));
    }
}
