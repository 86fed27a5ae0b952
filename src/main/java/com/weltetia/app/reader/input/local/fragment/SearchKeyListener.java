/*
 * Starts a search when Enter is pressed in the bound view.
 */
package com.weltetia.app.reader.input.local.fragment;

import android.view.KeyEvent;
import android.view.View;

class SearchKeyListener implements View.OnKeyListener {

    final LocalFileInputSearchFragment fragment;

    SearchKeyListener(LocalFileInputSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down event counts, so one press runs one search. Returning true consumes
        // that event, while other keys pass on.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            fragment.search();
            return true;
        }
        return false;
    }
}
