package com.jd.read.engine.menu;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button only while the search box has text.
 */
class SearchTextWatcher implements TextWatcher {
    final MenuSearchFragment fragment;

    SearchTextWatcher(MenuSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.clearImg.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
