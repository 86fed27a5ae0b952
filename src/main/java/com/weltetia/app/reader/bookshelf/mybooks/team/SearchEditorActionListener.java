/*
 * Runs the search when the keyboard's search action or Enter is pressed in the search box. The
 * text is trimmed; empty input gets a toast, and otherwise the keyboard closes and the activity's
 * performSearch is called.
 */
package com.weltetia.app.reader.bookshelf.mybooks.team;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.KeyboardUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

class SearchEditorActionListener implements TextView.OnEditorActionListener{

    final MyTeamBooksActivity activity;

    SearchEditorActionListener(MyTeamBooksActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // event is null for IME actions, so it is checked before its key code is read.
        if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // An Enter key event runs the search on key-down only; the key-up is consumed.
            if (actionId != EditorInfo.IME_ACTION_SEARCH && event.getAction() != KeyEvent.ACTION_DOWN) {
                return true;
            }
            activity.searchKeyword = activity.searchEditText.getText().toString().trim();
            if (!TextUtils.isEmpty(activity.searchKeyword)) {
                KeyboardUtils.hideSoftInput(activity.searchEditText, activity);
                activity.performSearch(activity.searchKeyword);
            } else {
                ToastUtils.showToast(BaseApplication.getJDApplication(), "请输入搜索内容");
            }
            // Returning true consumes the action, including the empty-input case.
            return true;
        }
        return false;
    }
}
