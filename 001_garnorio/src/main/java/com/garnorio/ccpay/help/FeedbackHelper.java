/*
 * Validates a feedback text field and opens the help screen. isTextNotEmpty reports an empty field
 * through showFeedbackError, which shows a toast, makes the field focusable and recolours its
 * text.
 */
package com.garnorio.ccpay.help;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import com.garnorio.ccpay.app.HelpActivity;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.pay.sdk.help.R;

public class FeedbackHelper {

    /** 反馈页 文本框检查文字的不为空 */
    public static boolean isTextNotEmpty(TextView textView) {
        // 检查文字
        if (textView.getText().toString().length() == 0) {
            showFeedbackError(textView, textView.getResources().getString(R.string.lion_toast_feedback_notice_2), Color.RED);
            return false;
        }
        // 通过
        return true;
    }

    /** 反馈及问题设置处不为空的提示 */
    private static void showFeedbackError(TextView textView, String text, int textColor) {
        // 提示
        ToastUtil.showShortToast(textView.getContext(), text);
        // 重新设置焦点
        textView.setFocusable(true);
        textView.setFocusableInTouchMode(true);
        // 设置文字颜色
        textView.setTextColor(textColor);
    }

    /** 进入帮助页面 */
    public static void openHelp(Context context) {
        Intent intent = new Intent(context, HelpActivity.class);
        // Started through PageNavigator.start, not by context.startActivity directly.
        PageNavigator.start(context, intent);
    }
}
