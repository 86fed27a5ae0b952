/*
 * Rejects emoji in the search box: the text before each edit is saved into the activity, and an
 * edit that adds emoji is replaced by that saved text with a toast.
 */
package com.weltetia.app.reader.bookshelf.mybooks.team;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;

import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.StringUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

class SearchTextWatcher implements TextWatcher {

    final MyTeamBooksActivity activity;

    SearchTextWatcher(MyTeamBooksActivity activity){
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Saved before every change, including the one made by setText in afterTextChanged.
        activity.previousText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (StringUtils.containsEmoji(s.toString())) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), "不支持输入Emoji表情符号");
            // setText runs this watcher again, so the restored text is checked in that nested call
            // before the cursor is moved to the end.
            activity.searchEditText.setText(activity.previousText);
            /*将EditText的光标定位到EditText的最后*/
            Editable content = activity.searchEditText.getText();
            if (content != null && content instanceof Spannable) {
                Selection.setSelection(content, content.length());
            }
        }
    }
}
