/*
 * Back button on the search page: hides the soft keyboard for the search field first, then closes
 * the fragment.
 */
package com.weltetia.app.reader.input.local.fragment;

import android.view.View;

import com.weltetia.app.reader.tools.util.KeyboardUtils;

class SearchBackListener implements View.OnClickListener {
    final LocalFileInputSearchFragment fragment;

    SearchBackListener(LocalFileInputSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        KeyboardUtils.hideKeyboard(fragment.searchEdit, fragment.tabActivity);
        fragment.closeFragment();
    }
}
