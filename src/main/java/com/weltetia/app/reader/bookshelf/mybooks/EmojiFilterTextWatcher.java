/*
 * Keeps emoji out of the search box. Before each change it saves the current text in
 * searchKeyword; after a change that brings in an emoji, it shows a toast and puts the saved text
 * back.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;

import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.StringUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

/**
 * 搜索框 Emoji 过滤监听器。
 */
class EmojiFilterTextWatcher implements TextWatcher {

    final MyBookActivity activity;

    EmojiFilterTextWatcher(MyBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Holds the text as it was before this edit, which is the value restored if the edit is
        // rejected.
        activity.searchKeyword = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (StringUtils.containsEmoji(s.toString())) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), "不支持输入Emoji表情符号");
            // setText re-enters this watcher; when the restored text has no emoji, that nested
            // pass ends without another reset.
            activity.searchEdit.setText(activity.searchKeyword);
            Editable text = activity.searchEdit.getText();
            // The cursor is moved to the end of the restored text so typing continues after it.
            if (text != null && text instanceof Spannable) {
                Selection.setSelection(text, text.length());
            }
        }
    }
}
