/*
 * Starts a dictionary search when Enter is pressed in the search box. An empty box shows a toast
 * and consumes the key. Otherwise the soft keyboard is hidden, and a new search runs only when the
 * text differs from the current searchWord. Only Enter key-down events are consumed; every other
 * key and action returns false, so the view handles them normally.
 */
package com.jd.read.engine.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.weltetia.app.reader.tools.util.ToastUtils;

class DictionaryKeyListener implements View.OnKeyListener {
    final DictionarySearchActivity activity;

    DictionaryKeyListener(DictionarySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_ENTER)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            String newSearch = activity.searchEditText.getText().toString();
            if (TextUtils.isEmpty(newSearch)) {
                ToastUtils.showToast(activity.getContext(),"请输入搜索关键字");
                return true;
            } else {
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }

            if (newSearch.equals(activity.searchWord)) {
                // Same as old search so nothing to do...
                return true;
            }

            // searchWord is set before searchWord() runs; that method reads the edit box again and
            // stores the same text.
            activity.searchWord = newSearch;
            activity.searchWord();

            return true;
        }
        return false;
    }
}
