package com.jd.app.reader.tob.recommend;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows how many characters the recommendation message has.
 */
class ContentTextWatcher implements TextWatcher {
    final RecommendEditFragment fragment;

    ContentTextWatcher(RecommendEditFragment fragment) {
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
        if (fragment.countText != null) {
            fragment.countText.setText(String.valueOf(s == null ? 0 : s.length()));
        }
    }
}
