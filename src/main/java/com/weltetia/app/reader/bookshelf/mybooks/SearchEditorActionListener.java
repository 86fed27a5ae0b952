/*
 * Starts a search from the soft keyboard's search action or the Enter key. It trims the box's text
 * into initialKeyword and, if that is not empty, hides the keyboard and calls switchTab with the
 * keyword and the current page.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.KeyboardUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

/**
 * 搜索框键盘动作监听。
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final MyBookActivity activity;

    SearchEditorActionListener(MyBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Anything other than the search action or an Enter key event is left to default handling
        // by returning false.
        if (actionId != EditorInfo.IME_ACTION_SEARCH && (event == null || event.getKeyCode() != 66)) {
            return false;
        }
        // An Enter key event runs the search on key-down only; the key-up is consumed.
        if (actionId != EditorInfo.IME_ACTION_SEARCH && event.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        }

        // Reaching here with a non-search action means a key-down event, since the checks above
        // rule out a null event.
        activity.initialKeyword = activity.searchEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(activity.initialKeyword)) {
            KeyboardUtils.hideSoftInput(activity.searchEdit, activity);
            activity.switchTab(activity.initialKeyword, activity.viewPager.getCurrentItem());
        } else {
            // An empty or blank query shows a toast and does not call switchTab.
            ToastUtils.showToast(BaseApplication.getJDApplication(), "请输入搜索内容");
        }
        return true;
    }
}
