/*
 * TextWatcher that rewrites an EditText's content after every edit, deleting every character
 * outside U+4E00–U+9FA5 and trimming the rest, so only those characters stay.
 */
package com.garnorio.ccpay.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 只能输入汉字
 */
public class ChineseOnlyTextWatcher implements TextWatcher {

    private EditText textEdit;
    private String filterRegex;

    /**
     * 匹配非汉字字符的正则
     */
    private String chineseOnlyRegex = "[^\u4E00-\u9FA5]";

    /**
     * @param textEdit 输入框
     */
    public ChineseOnlyTextWatcher(final EditText textEdit) {
        this.textEdit = textEdit;
        // The filter is fixed to the class's character-range pattern; any character not in the
        // range matches and is removed.
        this.filterRegex = chineseOnlyRegex;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        // For example, "张a三 1" becomes "张三".
        String feedBack = removeRegexMatches(filterRegex, text);
        // Replacing the text fires the watchers again, so this watcher detaches first; without
        // that, afterTextChanged would call itself over and over.
        textEdit.removeTextChangedListener(this);
        s.replace(0, s.length(), feedBack.trim());
        // The watcher is re-attached only after the replace, so the next user edit is filtered
        // again.
        textEdit.addTextChangedListener(this);
    }

    private String removeRegexMatches(String regex, String orgText) {
        return orgText.replaceAll(regex, "");
    }
}
